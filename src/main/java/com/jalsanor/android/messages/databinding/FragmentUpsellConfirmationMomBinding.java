/*
 * Holds final references to the views of the upsell confirmation layout: title, hint and image,
 * left and right flower image views, a VideoSceneView from the render library, and a plain View
 * named as an anchor. The abstract class only stores what its constructor receives, so every
 * instance is a subclass that passes these views in.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class FragmentUpsellConfirmationMomBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Declared as a plain View, so only View methods are available through it.
     */
    public final View titleImageAnchor;
    public final android.widget.ImageView confirmationImageView;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView momLeftFlowerImageView;
    public final android.widget.ImageView momRightFlowerImageView;
    /**
     * Scene view type from the render library, not a platform view, so its rendering depends on
     * that library's widget.
     */
    public final com.jalsanor.android.render_library.widgets.VideoSceneView sceneView;
    public final android.widget.TextView confirmationHint;
    public final android.widget.TextView confirmationTitle;
    /**
     * Parameters are in alphabetical order of ids with titleImageAnchor last, unlike field order.
     * The hint and title TextViews, and the left and right flower ImageViews, share types, so
     * swapping either pair compiles silently.
     */
    public FragmentUpsellConfirmationMomBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.TextView confirmationHint, android.widget.ImageView confirmationImageView,
          android.widget.TextView confirmationTitle, androidx.constraintlayout.widget.ConstraintLayout container,
          android.widget.ImageView momLeftFlowerImageView, android.widget.ImageView momRightFlowerImageView,
          com.jalsanor.android.render_library.widgets.VideoSceneView sceneView, View titleImageAnchor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmationHint = confirmationHint;
        this.confirmationImageView = confirmationImageView;
        this.confirmationTitle = confirmationTitle;
        this.container = container;
        this.momLeftFlowerImageView = momLeftFlowerImageView;
        this.momRightFlowerImageView = momRightFlowerImageView;
        this.sceneView = sceneView;
        this.titleImageAnchor = titleImageAnchor;
    }
}
