/*
 * Holds final references for a video grid item: background, a CardView, debug text, image, a title
 * TextView inside two FrameLayout containers, a RatioFrameLayout container and a VideoSceneView.
 * The abstract class only stores the nine views its constructor receives, and they stay fixed
 * afterwards.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class GridItemVideoBinding extends androidx.databinding.ViewDataBinding {

    public final View background;
    /**
     * CardView from androidx.cardview, distinct from the RatioFrameLayout container.
     */
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView debugTv;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView titleView;
    /**
     * titleContainer and titleShadowContainer are both FrameLayouts, so swapping them in the
     * constructor compiles without error; code that reaches either one must use the right field.
     */
    public final android.widget.FrameLayout titleContainer;
    public final android.widget.FrameLayout titleShadowContainer;
    public final com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container;
    public final com.jalsanor.android.render_library.widgets.VideoSceneView sceneView;
    /**
     * Parameters are alphabetical by id: cardView before container, and the two title containers
     * before titleView. This order differs from field order, so callers must follow the parameter
     * list.
     */
    public GridItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, View background,
          androidx.cardview.widget.CardView cardView, com.jalsanor.android.messages.ui.widgets.RatioFrameLayout container,
          android.widget.TextView debugTv, android.widget.ImageView imageView,
          com.jalsanor.android.render_library.widgets.VideoSceneView sceneView,
          android.widget.FrameLayout titleContainer, android.widget.FrameLayout titleShadowContainer,
          android.widget.TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.cardView = cardView;
        this.container = container;
        this.debugTv = debugTv;
        this.imageView = imageView;
        this.sceneView = sceneView;
        this.titleContainer = titleContainer;
        this.titleShadowContainer = titleShadowContainer;
        this.titleView = titleView;
    }
}
