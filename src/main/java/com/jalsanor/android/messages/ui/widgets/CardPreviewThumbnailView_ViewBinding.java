/*
 * Connects the five view fields of CardPreviewThumbnailView to children of an inflated view, and
 * later clears them. The constructor looks up each id in source and fails if a view is missing or
 * has the wrong type. unbind sets every field back to null.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.v2.widgets.CardThumbnailSceneView;

public class CardPreviewThumbnailView_ViewBinding<T extends CardPreviewThumbnailView> implements Unbinder {
    protected T target;

    @UiThread
    public CardPreviewThumbnailView_ViewBinding(final T target, final View source) {
        this.target = target;

        // The quoted field name goes into the error message when the view is missing or has a
        // different type.
        target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", CardThumbnailSceneView.class);
        target.mPulsingView = Utils.findRequiredViewAsType(source, R.id.pulsing_view, "field 'mPulsingView'", ImageView.class);
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
        target.mSceneContainer = Utils.findRequiredViewAsType(source, R.id.scene_container, "field 'mSceneContainer'", RatioFrameLayout.class);
        target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSceneView = null;
        target.mPulsingView = null;
        target.mBackgroundView = null;
        target.mSceneContainer = null;
        target.mDebugTextView = null;

        this.target = null;
    }
}
