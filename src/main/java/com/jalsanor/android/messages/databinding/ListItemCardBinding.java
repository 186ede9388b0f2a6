/*
 * Holds final references for a card list item: background, debug text, an image view, a watermark
 * note image view, a RatioFrameLayout container and a ThumbnailSceneView. The abstract class only
 * stores the views its constructor receives.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ListItemCardBinding extends androidx.databinding.ViewDataBinding {

    public final View background;
    public final android.widget.TextView debugTv;
    public final android.widget.ImageView imageView;
    /**
     * A second ImageView beside imageView; the two share a type, so the constructor's argument
     * order is what keeps them apart.
     */
    public final android.widget.ImageView watermarkNoteView;
    public final com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container;
    /**
     * ThumbnailSceneView, not the VideoSceneView the grid items use, so code shared between this
     * binding and those must not assume one scene view type.
     */
    public final com.jalsanor.android.render_library.widgets.ThumbnailSceneView sceneView;
    /**
     * Alphabetical id order puts imageView fourth and watermarkNoteView last; swapping those two
     * ImageView arguments compiles silently.
     */
    public ListItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, View background,
          com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container, android.widget.TextView debugTv,
          android.widget.ImageView imageView, com.jalsanor.android.render_library.widgets.ThumbnailSceneView sceneView,
          android.widget.ImageView watermarkNoteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.container = container;
        this.debugTv = debugTv;
        this.imageView = imageView;
        this.sceneView = sceneView;
        this.watermarkNoteView = watermarkNoteView;
    }
}
