/*
 * Abstract binding for the card preview screen. It exposes the light app bar binding and the
 * preview's views: a cast count, member and exclusive labels, a member-exclusive image, the make
 * button, and a video player inside its container. Every field is final and is set once by the
 * constructor from views the subclass has already mapped. inflate builds the binding from
 * activity_card_preview with no parent and no attachment, using the default component. The cast on
 * its result holds only while that layout produces this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public abstract class ActivityCardPreviewBinding extends ViewDataBinding {
    
    public ActivityCardPreviewBinding(DataBindingComponent _bindingComponent, View _root
        , AppBarLightBindingImpl appBarLight
        , TextView castCountView
        , ConstraintLayout container
        , CoordinatorLayout coordinatorLayout
        , TextView exclusiveLabel
        , Button makeButton
        , ImageView memberExclusiveImage
        , TextView memberLabel
        , FrameLayout videoPlayerContainer
        , VideoPlayerView videoPlayerView) {
        // The fields are assigned in parameter order, so a subclass must pass each view in the
        // position its type names.
        super(1, _root, _bindingComponent);
        this.appBarLight = appBarLight;
        this.castCountView = castCountView;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.exclusiveLabel = exclusiveLabel;
        this.makeButton = makeButton;
        this.memberExclusiveImage = memberExclusiveImage;
        this.memberLabel = memberLabel;
        this.videoPlayerContainer = videoPlayerContainer;
        this.videoPlayerView = videoPlayerView;
    }
    public final AppBarLightBindingImpl appBarLight;
    public final TextView castCountView;
    public final ConstraintLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView exclusiveLabel;
    public final Button makeButton;
    public final ImageView memberExclusiveImage;
    public final TextView memberLabel;
    public final FrameLayout videoPlayerContainer;
    public final VideoPlayerView videoPlayerView;

    public static final int initMarker = 0;

    public static ActivityCardPreviewBinding inflate(android.view.LayoutInflater inflater) {
        return (ActivityCardPreviewBinding) inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_card_preview, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
