/*
 * Holds final references for the revamped home GIF item: a background View, an image view, a debug
 * text view, a ConstraintLayout container and a VideoSceneView. The abstract class only stores the
 * views its constructor receives.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class GifItemRevampedHomeBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Plain View, so only View properties such as color or visibility are reachable through it.
     */
    public final View background;
    public final android.widget.ImageView imageView;
    public final androidx.constraintlayout.widget.ConstraintLayout gifContainer;
    public final com.jalsanor.android.render_library.widgets.VideoSceneView sceneView;
    /**
     * TextView whose role is given only by its name; nothing in this class sets or reads it.
     */
    public final android.widget.TextView debugTv;
    /**
     * Arguments are in alphabetical id order, not field order; background comes first and
     * sceneView last.
     */
    public GifItemRevampedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
          View background, android.widget.TextView debugTv,
          androidx.constraintlayout.widget.ConstraintLayout gifContainer, android.widget.ImageView imageView,
          com.jalsanor.android.render_library.widgets.VideoSceneView sceneView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.debugTv = debugTv;
        this.gifContainer = gifContainer;
        this.imageView = imageView;
        this.sceneView = sceneView;
    }
}
