package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;
import com.mparticle.kits.RoktEmbeddedView;

/**
 * Plain view binding: it holds view references taken from the layout, with no dirty flags or
 * rebinds.
 */
public final class FragmentPostShareRoktBinding implements ViewBinding {

    public final NestedScrollView rootView;
    public final ImageView roktCloseButton;
    public final RoktEmbeddedView roktEmbedded1;
    public final VideoSceneView roktScene;
    public final RatioFrameLayout roktSceneContainer;

    public FragmentPostShareRoktBinding(NestedScrollView rootView, ImageView roktCloseButton, RoktEmbeddedView roktEmbedded1, VideoSceneView roktScene, RatioFrameLayout roktSceneContainer) {
        this.rootView = rootView;
        this.roktCloseButton = roktCloseButton;
        this.roktEmbedded1 = roktEmbedded1;
        this.roktScene = roktScene;
        this.roktSceneContainer = roktSceneContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
