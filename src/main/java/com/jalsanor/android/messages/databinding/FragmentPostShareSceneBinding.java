/*
 * Holds the ConstraintLayout root of a layout together with its FrameLayout card and
 * VideoSceneView. bind looks up each child by id under the root and throws on the first one
 * missing. The fields are final, and getRoot returns the root.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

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

    /** Finds each view of the layout under rootView; a missing one throws with its id's name. */
    public static FragmentPostShareSceneBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. If
        // postShareCard is absent, postShareScene is never searched for.
        missingId: {
            id = R.id.postShareCard;
            FrameLayout postShareCard = ViewBindings.findChildViewById(rootView, id);
            if (postShareCard == null) {
                break missingId;
            }
            id = R.id.postShareScene;
            VideoSceneView postShareScene = ViewBindings.findChildViewById(rootView, id);
            if (postShareScene == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout; otherwise the cast throws ClassCastException
            // once both children have been found.
            return new FragmentPostShareSceneBinding((ConstraintLayout) rootView, postShareCard, postShareScene);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
