/*
 * Holds final references for a message grid item: background, debug text, image, a
 * RatioFrameLayout container and a VideoSceneView. The abstract class only stores what its
 * constructor receives.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class GridItemMessageBinding extends androidx.databinding.ViewDataBinding {

    public final View background;
    public final android.widget.TextView debugTv;
    public final android.widget.ImageView imageView;
    /**
     * RatioFrameLayout comes from the app's own widgets package, so its sizing rules live there
     * rather than in FrameLayout.
     */
    public final com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container;
    public final com.jalsanor.android.render_library.widgets.VideoSceneView sceneView;
    /**
     * Alphabetical id order places container between background and debugTv, which differs from
     * field order; the argument order must match this list.
     */
    public GridItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, View background,
          com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container, android.widget.TextView debugTv,
          android.widget.ImageView imageView, com.jalsanor.android.render_library.widgets.VideoSceneView sceneView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.container = container;
        this.debugTv = debugTv;
        this.imageView = imageView;
        this.sceneView = sceneView;
    }
}
