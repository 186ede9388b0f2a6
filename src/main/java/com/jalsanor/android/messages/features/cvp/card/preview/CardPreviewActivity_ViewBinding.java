/*
 * Binds the PlaybackControlsView with id playback_controls to the playbackControlsView field of a
 * CardPreviewActivity, and clears that field on unbind.
 */
package com.jalsanor.android.messages.features.cvp.card.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;

public final class CardPreviewActivity_ViewBinding implements Unbinder {
    public CardPreviewActivity target;

    public CardPreviewActivity_ViewBinding(CardPreviewActivity target, View source) {
        this.target = target;

        target.playbackControlsView = Utils.findRequiredViewAsType(source, R.id.playback_controls, "field 'playbackControlsView'", PlaybackControlsView.class);
    }

    @Override
    public void unbind() {
        CardPreviewActivity target = this.target;
        // Because target is cleared before the fields, a repeated unbind hits this check and
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playbackControlsView = null;
    }
}
