/*
 * Keeps a static list of weak references to every SceneView handed to create or setSceneView, plus
 * one global animation flag. Each RLDirector instance forwards media, head, thumb and play calls
 * to its one current view. The static methods walk the shared list and skip views that were
 * already collected. pause and resume reach only views whose context equals the one given.
 * Registering a view immediately applies the current flag to it.
 */
package com.jalsanor.android.render_library.v2;

import android.content.Context;
import android.util.Log;

import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RLDirector {

    private SceneView mSceneView;
    private static int sInstancesCount;
    /**
     * Defaults to true and is pushed to each view when it is registered.
     */
    private static boolean shouldAnimate = true;
    /**
     * Static, so all directors share it; weak references let views be collected while still
     * listed.
     */
    private static List<WeakReference<SceneView>> mSceneViews = new ArrayList<>();

    /**
     * The view is registered and given the current flag before the director is built.
     */
    public static RLDirector create(SceneView view) {
        addSceneView(view);
        return new RLDirector(view);
    }

    /**
     * With resetCount true the static instance counter is set to zero, then the normal create path
     * runs.
     */
    public static RLDirector create(SceneView view, boolean resetCount) {
        if (resetCount) {
            sInstancesCount = 0;
        }
        return create(view);
    }

    private RLDirector(SceneView sceneView) {
        mSceneView = sceneView;
    }

    /**
     * Starts playback on whichever view is current at the time of the call.
     */
    public void bind() {
        mSceneView.play();
    }

    /**
     * Same effect as onVideoMediaReady; both hand the file to setMediaFile.
     */
    public void onMediaReady(File mediaFile) {
        mSceneView.setMediaFile(mediaFile);
    }

    public void onVideoMediaReady(File videoMediaFile) {
        mSceneView.setMediaFile(videoMediaFile);
    }

    public void setSceneView(SceneView sceneView) {
        // The new view is registered only when it is a different object from the current view. It
        // becomes the target either way.
        if (sceneView != mSceneView) {
            addSceneView(sceneView);
        }
        mSceneView = sceneView;
    }

    public void onHeadReady(int head, HeadBitmaps bitmaps) {
        mSceneView.setHead(head, bitmaps);
    }

    public void onThumbReady(File file) {
        mSceneView.setMediaThumb(file);
    }

    public static boolean isShouldAnimate() {
        return shouldAnimate;
    }

    private static void addSceneView(SceneView v) {
        mSceneViews.add(new WeakReference<>(v));
        // Views registered after a setShouldAnimate call still match the stored value, because it
        // is applied here.
        v.shouldAnimate(shouldAnimate);
    }

    /**
     * Stores the animation flag and passes it to every registered scene view that is still alive.
     */
    public static void setShouldAnimate(Context context, boolean shouldAnimate) {
        // Stored before the loop so that views registered later pick it up through addSceneView.
        RLDirector.shouldAnimate = shouldAnimate;
        for (WeakReference<SceneView> ref : mSceneViews) {
            SceneView view = ref.get();
            if (view != null) {
                view.shouldAnimate(shouldAnimate);
            }
        }
    }

    /**
     * Pauses the registered scene views that belong to the given context.
     */
    public static void pause(Context context) {
        // Cleared references stay in the list, so this count can include views already collected.
        Log.d("RLDirector", "onPause invoked views: " + mSceneViews.size());
        for (WeakReference<SceneView> ref : mSceneViews) {
            SceneView view = ref.get();
            // Context equality limits the pause to views of that context; others keep running.
            if (view != null
                    && view.getContext().equals(context)
            ) {
                view.onPause();
            }
        }
    }

    /**
     * Counterpart of pause: calls onResume on each live registered view whose context equals the
     * given one.
     */
    public static void resume(Context context) {
        Log.d("RLDirector", "onResume invoked views: " + mSceneViews.size());
        for (WeakReference<SceneView> ref : mSceneViews) {
            SceneView view = ref.get();
            if (view != null
                    && view.getContext().equals(context)
            ) {
                view.onResume();
            }
        }
    }
}
