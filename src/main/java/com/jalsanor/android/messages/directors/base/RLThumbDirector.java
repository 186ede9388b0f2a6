/*
 * Base for directors that draw a still thumbnail of a scene with head images placed on its actors.
 * Subclasses supply the ready state value and a check on whether all heads are in place. Most
 * lifecycle events here (attach, resume, start, tab selected, scene created, head loaded, renderer
 * setup) call maybeCreateRenderer and then maybeRenderScene, while the two isOk gates set the
 * conditions for creating and rendering. onCreateRenderer pushes the loaded heads onto scene
 * actors by index, builds an RLThumbRenderer and adds a state flag, and releaseRenderer removes
 * one. The scene view ready listener is told the new state after each change and is told of
 * releases on stop, detach, tab unselect and recycle.
 */
package com.jalsanor.android.messages.directors.base;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget;
import com.jalsanor.android.render_library.renderers.RLThumbRenderer;
import com.jalsanor.android.render_library.resources.RLSceneActorResource;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

import java.util.ArrayList;

public abstract class RLThumbDirector extends RLBaseDirector {

    public final String TAG = JJLog.getNormalizedTag("RLThumbDirector");

    public RLThumbDirector(Context context) {
        super(context);
    }

    public abstract int getSTATE_READY();
    public abstract boolean isAllHeadsCasted();

    @Override
    public final boolean isOkToRenderScene() {
        // Rendering needs the state value to equal the subclass's ready value exactly; unlike
        // creation, it does not check mContextPaused or whether a renderer exists.
        boolean isOk = mShouldAnimate &&
                        !mDetached &&
                        !mTabUnselected &&
                        mMediaFile != null &&
                        mScene != null &&
                        isAllHeadsCasted() &&
                        (mDirectorState.value == getSTATE_READY());

        String message = "isOk? " + isOk +
                            " mShouldAnimate " + mShouldAnimate +
                            " mDetached " + mDetached +
                            " mTabUnselected " + mTabUnselected +
                            " mMediaFile " + mMediaFile +
                            " mScene " + mScene +
                            " isAllHeadsCasted " + isAllHeadsCasted() +
                            " mState == STATE_READY " + (mDirectorState.value == getSTATE_READY());

        logStage(TAG, "isOkToRenderScene", message, false);

        return isOk;
    }

    @Override
    public final boolean isOkToCreateRenderer() {
        // mRenderer must be null, so a renderer is never built twice; mBackPressed appears in the
        // log message only and does not affect the result.
        boolean isOk = mShouldAnimate &&
                    !mTabUnselected &&
                    !mContextPaused &&
                    !mDetached &&
                    mMediaFile != null &&
                    mScene != null &&
                    isAllHeadsCasted() &&
                    mRenderer == null;

        String message = " isOk? " + isOk +
                "; mShouldAnimate " + mShouldAnimate +
                "; mTabUnselected " + mTabUnselected +
                " mContextPaused " + mContextPaused +
                "; mDetached: " + mDetached +
                ";  mMediaFile:" + mMediaFile +
                "; mScene: " + mScene +
                "; isAllHeadsCasted(): " + isAllHeadsCasted() +
                "; mRenderer: " + mRenderer +
                " mBackPressed: " + mBackPressed;

        logStage(TAG, "isOkToCreateRenderer", message, false);

        return isOk;
    }

    @Override
    public final boolean isPlaying() {
        // Playing is defined as being in a state where rendering is allowed.
        return isOkToRenderScene();
    }

    @Override
    public final void onAttached() {
        super.onAttached();
        logStage(TAG, "onAttached", null, false);
        // Creation is tried before rendering so a renderer made here can be drawn in the same
        // call.
        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        logStage(TAG, "onDetached", null, false);
        if (sceneViewReadyListener != null) { sceneViewReadyListener.onReleased(); }
    }

    @Override
    public final void onStopByContextLifecycle() {
        //pause systems
        if (sceneView != null) {
            sceneView.onPause();
        }

        if (mRenderer != null) {
            mRenderer.pause();
        }

        // The renderer is paused and then fully released, so resuming has to build a new one.
        releaseRenderer();

        if (sceneViewReadyListener != null) { sceneViewReadyListener.onReleased(); }

    }

    @Override
    public final void onResumeByContextLifecycle() {
        // The flag must be cleared before maybeCreateRenderer, because the creation gate rejects a
        // paused context.
        mContextPaused = false;
        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public final void onStartByContextLifecycle() {
        //resume systems
        if (sceneView != null) {
            sceneView.onResume();
        }

        if (mRenderer != null) {
            mRenderer.resume();
        }

        maybeCreateRenderer();

        maybeRenderScene();
    }

    @Override
    public final void onTabUnselected() {
        // Only the listener is notified; the renderer is kept, and onTabSelected retries creation
        // and rendering.
        if (sceneViewReadyListener != null) { sceneViewReadyListener.onReleased(); }
    }

    @Override
    public final void onTabSelected() {
        maybeCreateRenderer();
        maybeRenderScene();
    }

    @Override
    public final void onBackPressed() {
        //pause systems
        if (sceneView != null) {
            sceneView.onPause();
        }

        if (mRenderer != null) {
            mRenderer.pause();
        }

        // Unlike a stop, back press pauses without releasing the renderer.
        logStage(TAG, "onBackPressed", null, false);
    }

    @Override
    public final void onRenderScene() {
        logStage(TAG, "maybeRenderScene", null, false);

        if (sceneView != null) {
            ((ThumbnailSceneView)sceneView).requestRender();
        }

        if (sceneViewReadyListener != null) {
            // The first frame is reported as soon as a render is requested, not after it is drawn.
            sceneViewReadyListener.onFirstFrameReady();
        }
    }

    @Override
    public final void onCreateRenderer() {
        logStage(TAG, "onCreateRenderer", null, false);

        if (mScene != null) {
            // Locking the scene keeps its actor list stable while heads are assigned.
            synchronized (mScene) {
                ArrayList<RLSceneActorResource> actors = mScene.getAllActorResources();

                // Actor i takes the head stored under key i; with two actors and heads under keys
                // 0 and 1, each actor gets the head of its own index.
                for (int i = 0; i < actors.size(); ++i) {
                    RLSceneActorResource actor = actors.get(i);
                    HeadBitmaps head = mHeads.get(i);
                    actor.setHead(head);
                }
            }
        }

        mRenderer = new RLThumbRenderer(contextRef.get(), mScene, mContentItem == null ? null : mContentItem.getShortName());

        mRenderer.mRLRendererLifecycle = this;

        logStage(TAG, "setRenderer", null, false);

        if (sceneView != null) {
            ((ThumbnailSceneView)sceneView).setRenderer(mRenderer);
        }

        // Adds 4 to the state, while releaseRenderer subtracts 32.
        mDirectorState.plusAssign(4);

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }
    }

    @Override
    public final void releaseRenderer() {
        // The base release runs first, and the listener then sees the state after 32 is
        // subtracted.
        super.releaseRenderer();
        logStage(TAG, "releaseRenderer", null, false);
        mDirectorState.minusAssign(32);
        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }
    }

    @Override
    public final void onSceneCreated(@NonNull RLScene scene) {
        super.onSceneCreated(scene);

        logStage(TAG, "onSceneCreated", null, false);

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }

        maybeCreateRenderer();

        maybeRenderScene();
    }

    @Override
    public final void onHeadLoaded(int index, HeadBitmaps head) {
        super.onHeadLoaded(index, head);

        logStage(TAG, "onHeadReady", null, false);

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }

        maybeCreateRenderer();

        maybeRenderScene();
    }

    @Override
    public final void onRLRendererSetupCompleted(@Nullable SurfaceTexture surfaceTexture) {
        super.onRLRendererSetupCompleted(surfaceTexture);

        logStage(TAG, "onRLRendererSetupCompleted", null, false);

        maybeRenderScene();
    }

    @Override
    public final void onHeadChanged(int index, HeadBitmaps head) {
        // The head is stored even with no scene or matching actor, so a later onCreateRenderer
        // still applies it.
        mHeads.put(index, head);

        logStage(TAG, "onHeadChanged", null, false);

        RLScene scene = mScene;

        if (scene != null) {
            synchronized (scene) {
                ArrayList<RLSceneActorResource> actors = scene.getAllActorResources();

                RLSceneActorResource actor = null;

                // An index past the end of the actor list leaves actor null, and the scene is left
                // unchanged.
                if (actors.size() > index) {
                    actor = actors.get(index);
                }

                if (actor != null) {
                    actor.setHead(head);

                    // A ready scene is marked to reload actor resources; during setup the change
                    // is flagged for the setup to pick up; otherwise setting the head is enough.
                    if (scene.ready) {
                        scene.needReloadActorResources = true;
                    }
                    else if (scene.setupInProgress) {
                        scene.headsChangedDuringSetup = true;
                    }
                }
            }
        }

        // A render is requested even when no actor was updated.
        if (sceneView != null) {
            ((ThumbnailSceneView)sceneView).requestRender();
        }
    }

    @Override
    public final void onRecycle() {
        // State is reported once after release and again after the asset loader is cleared.
        release();

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }

        if (sceneViewReadyListener != null) { sceneViewReadyListener.onReleased(); }

        if (null != mAssetFileLoader) {
            CustomTarget target = mAssetFileLoader.mTarget;
            if (target != null) {
                // Clearing the pending Glide request and dropping the callback stop a late image
                // load from reaching this director after recycling.
                Request request = target.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
        }

        if (null != mAssetFileLoader) { mAssetFileLoader.mCallback = null; }

        mAssetFileLoader = null;

        if (sceneViewReadyListener != null) {
            sceneViewReadyListener.state(mContentItem == null ? null : mContentItem.getShortName(), mDirectorState.value, mDetached);
        }
    }
}
