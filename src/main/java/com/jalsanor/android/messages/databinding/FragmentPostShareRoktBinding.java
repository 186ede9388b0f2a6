/*
 * Holds direct references to the views of a layout rooted at a NestedScrollView: a close
 * ImageView, a RoktEmbeddedView, a VideoSceneView and its RatioFrameLayout container. inflate
 * builds the layout and hands the root to bind, which looks up each child by id and throws on the
 * first one missing. The fields are final, and getRoot returns the scroll view.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;
import com.mparticle.kits.RoktEmbeddedView;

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

    /**
     * Inflates without attaching, so bind runs on the detached view, then adds the view to parent
     * only when asked. A null parent with attachToParent true throws at addView.
     */
    public static FragmentPostShareRoktBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_post_share_rokt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view of the layout under rootView; a missing one throws with its id's name. */
    public static FragmentPostShareRoktBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of the labelled block leaves
        // id naming the missing view. For example, if roktScene is absent, the message carries
        // roktScene's resource name and roktSceneContainer is never looked up.
        missingId: {
            id = R.id.roktCloseButton;
            ImageView roktCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (roktCloseButton == null) {
                break missingId;
            }
            id = R.id.roktEmbedded1;
            RoktEmbeddedView roktEmbedded1 = ViewBindings.findChildViewById(rootView, id);
            if (roktEmbedded1 == null) {
                break missingId;
            }
            id = R.id.roktScene;
            VideoSceneView roktScene = ViewBindings.findChildViewById(rootView, id);
            if (roktScene == null) {
                break missingId;
            }
            id = R.id.roktSceneContainer;
            RatioFrameLayout roktSceneContainer = ViewBindings.findChildViewById(rootView, id);
            if (roktSceneContainer == null) {
                break missingId;
            }
            // The cast requires rootView to be a NestedScrollView. Any other root throws
            // ClassCastException after all four children have been found.
            return new FragmentPostShareRoktBinding((NestedScrollView) rootView, roktCloseButton, roktEmbedded1, roktScene, roktSceneContainer);
        }
        // Reached only through a break, so id always holds the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
