/*
 * Attaches a CastingCardView to four child views found by id in the source view: a
 * ThumbnailSceneView, a pulsing ImageView, a background view and a debug TextView. unbind clears
 * those four fields and the target reference, so a later unbind throws IllegalStateException.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public class CastingCardView_ViewBinding implements Unbinder {
    public CastingCardView target;

    public CastingCardView_ViewBinding(CastingCardView target, View source) {
        this.target = target;

        target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", ThumbnailSceneView.class);
        target.mPulsingView = Utils.findRequiredViewAsType(source, R.id.pulsing_view, "field 'mPulsingView'", ImageView.class);
        // The background is looked up with findRequiredView rather than the typed variant, so any
        // View type is accepted; a missing id still throws.
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
        target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CastingCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSceneView = null;
        target.mPulsingView = null;
        target.mBackgroundView = null;
        target.mDebugTextView = null;
    }
}
