package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalsanor.android.render_library.widgets.VideoSceneView;

/**
 * Plain view binding that holds three references from the layout, with the ConstraintLayout as
 * root.
 */
public final class FragmentPostShareSceneBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout postShareCard;
    public final VideoSceneView postShareScene;

    public FragmentPostShareSceneBinding(ConstraintLayout rootView, FrameLayout postShareCard, VideoSceneView postShareScene) {
        this.rootView = rootView;
        this.postShareCard = postShareCard;
        this.postShareScene = postShareScene;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
