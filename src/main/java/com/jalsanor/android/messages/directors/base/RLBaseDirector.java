/*
 * Coordinates one animated message view: a downloaded media file, loaded head bitmaps, a scene
 * built from them, and a renderer that draws that scene into a SceneView. Subclasses decide
 * through the isOkTo... checks and on... hooks whether a scene or renderer may be made, and the
 * maybe... methods run those checks and hooks. The asynchronous callbacks store their results,
 * move mDirectorState with plusAssign and minusAssign, and report the new value, the content short
 * name and mDetached to sceneViewReadyListener. The release methods tear down the renderer, scene
 * view, scene and heads in that order, cancelling pending Glide requests and stopping the GL
 * thread.
 */
package com.jalsanor.android.messages.directors.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.GhostHeadLoader;
import com.jalsanor.android.messages.utilities.glide.HeadsChanger;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.messages.utilities.glide.HumanHeadLoader;
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.widgets.SceneView;
import com.jalsanor.android.render_library.widgets.SceneView$GLThread;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

import timber.log.Timber;

/**
 * One instance receives scene view attach and detach events, new SurfaceTexture frames, and the
 * asset, head-load and head-change callbacks of its own pipeline.
 */
@SuppressWarnings("DuplicatedCode")
public abstract class RLBaseDirector implements
        SceneView.OnAttachDetachListener,
        SurfaceTexture.OnFrameAvailableListener,
        AssetFileLoader.Callback,
        HeadsLoader.Callback,
        HeadsChanger.Callback {
    public static final String TAG = JJLog.getNormalizedTag("RLBaseDirector");
    /**
     * Held weakly so the director does not keep a Context alive; get() may return null once the
     * context is collected.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Stored by onRLRendererSetupCompleted, where this director also becomes its frame listener.
     */
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public SurfaceTexture mSurfaceTexture;
    // Glide target
    public AssetFileLoader mAssetFileLoader;
    /**
     * Its callback is removed and all its Glide head requests are cleared in releaseHeads before
     * it is nulled.
     */
    public HeadsLoader mHeadLoader;
    /**
     * Its listener is cleared on every new asset and on release.
     */
    public PositionDataMarshaller mPositionDataMarshaller;

    public ContentItem mContentItem;
    /**
     * Set by onAssetFileReady and nulled by release; maybeCreateScene needs it non-null.
     */
    public File mMediaFile;
    public String mAssetUrl;
    /**
     * Owned here until releaseRenderer detaches it and hands its release to the GL teardown.
     */
    public RLRenderer mRenderer;
    /**
     * Replaced only through onSceneCreated, which first releases any earlier scene.
     */
    public RLScene mScene;

    public ApplicationPreferences applicationPreferences;

    /**
     * Receives the content short name, the state value and the detached flag after most state
     * changes.
     */
    public SceneView.OnSceneViewReadyListener sceneViewReadyListener;

    /**
     * Head bitmaps keyed by head index; onSceneCreated places every entry present at that moment
     * into the new scene.
     */
    public HashMap<Integer, HeadBitmaps> mHeads;
    public SceneView sceneView;

    public boolean mPausedByUser;
    /**
     * Kept in step by tabSelected and tabUnselected before their subclass hooks run.
     */
    public boolean mTabUnselected;
    public boolean mContextPaused;
    /**
     * True from onDetached until the next onAttached or release; while set, maybeCreateScene
     * starts no scene.
     */
    public boolean mDetached;
    /**
     * Once set by backPressed, maybeCreateScene starts no scene until release clears the flag.
     */
    public boolean mBackPressed;
    /**
     * Set by onRLRendererFirstFrame and cleared by release.
     */
    public boolean mFirstFrameFromRendererAcquired;
    /**
     * Set by onRLSurfaceDestroyed.
     */
    public boolean mSurfaceDestroyed;
    /**
     * Set by shouldAnimateChanged; maybeCreateScene does nothing while it is false.
     */
    public boolean mShouldAnimate;
    public String fragmentName;
    /**
     * Progress value that the callbacks raise and lower with plusAssign and minusAssign; release
     * replaces it with a fresh instance.
     */
    public RLDirectorState mDirectorState;
    public boolean mSceneIsInCreation; // set until onSceneCreated arrives

    /**
     * Only the weak context, an empty head map and a fresh state are set up here; loaders, view,
     * scene and renderer are assigned later.
     */
    public RLBaseDirector(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        mHeads = new HashMap<>();
        mDirectorState = new RLDirectorState();
    }

    /**
     * Writes a debug line with the current thread, content item and state when enabled.
     */
    public final void logStage(String tag, String stage, String details, boolean enabled) {
        // Every call in this class passes false, so nothing is logged from here.
        if (enabled) {
            String message = stage + "; " + (details == null ? "" : details) + " th= "
                    + Thread.currentThread().getName()
                    + "; contentItem: " + (mContentItem != null ? mContentItem.getShortName() : null)
                    + "; state: " + mDirectorState
                    + "; fr: " + fragmentName + "; @this : " + this + "; ";
            // Timber is skipped when no tree is planted.
            if (Timber.treeCount() > 0) {
                Timber.tag(tag).d(message);
            }
        }
    }

    /**
     * Records that the renderer produced a frame; release clears the flag again.
     */
    public void onRLRendererFirstFrame() {
        logStage(TAG, "   onFirstRenderedFrame", null, false);
        mFirstFrameFromRendererAcquired = true;
    }

    public abstract void onStartByContextLifecycle();

    public void onResumeByContextLifecycle() {
    }

    public void onPauseByUserWithProgress() {
    }

    public void onResumeByUserWithProgress() {
    }

    public void onPauseByContextLifecycleWithProgress() {
        logStage(TAG, "   onPauseWithProgress", null, false);
        // Only the view is paused; scene, renderer and state are kept, so the matching resume can
        // continue from them.
        if (sceneView != null) {
            sceneView.onPause();
        }
    }

    /**
     * With an empty state the whole pipeline is started again,
     * otherwise only the scene view is resumed.
     */
    public void onResumeByContextLifecycleWithProgress() {
        // Each maybe step checks its own guard first, so all three can run even when some cannot
        // proceed yet.
        if (mDirectorState.value == 0) {
            maybeCreateScene();
            maybeCreateRenderer();
            maybeRenderScene();
        } else {
            logStage(TAG, "   onResumeWithProgress", null, false);
            if (sceneView != null) {
                sceneView.onResume();
            }
        }
    }

    public final void backPressed() {
        logStage(TAG, "   onBackPressed", null, false);
        // Set before the subclass hook, so scene creation is already refused while that hook runs.
        mBackPressed = true;
        onBackPressed();
    }

    public final void tabSelected() {
        mTabUnselected = false;
        logStage(TAG, "   onTabSelected", null, false);
        onTabSelected();
    }

    public final void tabUnselected() {
        mTabUnselected = true;
        logStage(TAG, "   onTabUnselected", null, false);
        onTabUnselected();
    }

    @Override
    public void onFinalize() {
        logStage(TAG, "   onFinalize", null, false);
        // Tears down the whole pipeline, exactly as release does.
        release();
    }

    /**
     * {@link #onSceneCreated(RLScene)}
     */
    public abstract void onCreateScene(File mediaFile, String assetUrl);

    public final void onAssetFileReady(File mediaFile, @NonNull String assetUrl) {
        // The logged mMediaFile is the previous value, because the new one is assigned just after.
        logStage(TAG, "   onMediaReady", "mMediaFile: " + mMediaFile, false);
        this.mMediaFile = mediaFile;
        this.mAssetUrl = assetUrl;
        // The view receives the file even when it is null.
        if (sceneView != null) {
            sceneView.setMediaFile(mediaFile);
        }
        // The marshaller's listener is dropped on every new asset, whether or not a file arrived.
        if (mPositionDataMarshaller != null) {
            mPositionDataMarshaller.clearListener();
        }
        // With no file, 53 is removed and no scene is attempted; otherwise 52 is removed, 1 is
        // added and maybeCreateScene may start onCreateScene.
        if (mediaFile == null) {
            mDirectorState.minusAssign(53);

            if (null != sceneViewReadyListener) {
                sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                        mDirectorState.value, mDetached);
            }
        } else {
            mDirectorState.minusAssign(52); //exclude 52
            mDirectorState.plusAssign(1); // media is ready

            // This does nothing unless mShouldAnimate is set and no scene exists or is being
            // created.
            maybeCreateScene();

            if (null != sceneViewReadyListener) {
                sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                        mDirectorState.value, mDetached);
            }
        }
    }

    @Override
    public void onHeadLoaded(int index, HeadBitmaps headBitmaps) {
        logStage(TAG, "onHeadReady", null, false);
        // A head with an index already in the map replaces the earlier bitmaps.
        mHeads.put(index, headBitmaps);

        // Only the current renderer is dropped, and nothing here builds a new one, so a later
        // maybeCreateRenderer must. In this class heads are placed into a scene only in
        // onSceneCreated.
        releaseRenderer();

        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    public abstract void onHeadChanged(int index, HeadBitmaps bitmap);

    public void onRLSurfaceDestroyed() {
        logStage(TAG, "    onRLSurfaceDestroyed", null, false);
        // The flag is set first, then the renderer tied to the destroyed surface is released.
        mSurfaceDestroyed = true;
        releaseRenderer();
    }

    public void onRLRendererSetupCompleted(@Nullable SurfaceTexture surfaceTexture) {
        logStage(TAG, "onRLRendererSetupCompleted", null, false);
        // Registering this director makes each new frame call onFrameAvailable, which requests a
        // render. A null texture is stored without a listener, and the state still changes.
        mSurfaceTexture = surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
        mDirectorState.minusAssign(32);
        mDirectorState.plusAssign(8); // RL Renderer ready

        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    public void onSceneCreated(@NonNull final RLScene scene) {
        logStage(TAG, "   onSceneCreated", null, false);
        // Clears the lock taken in maybeCreateScene, so a later scene can be started.
        mSceneIsInCreation = false;

        // The older scene and any renderer built on it are released before the new scene is
        // stored. releaseScene also cancels the asset request and drops mAssetFileLoader.
        releaseScene();
        releaseRenderer();

        mScene = scene;
        // Heads loaded so far are placed now; heads that arrive later only land in mHeads.
        mScene.placeHeadsInVideo(mHeads);

        mDirectorState.minusAssign(32);
        mDirectorState.minusAssign(16);
        mDirectorState.plusAssign(4); // RL Scene is ready

        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    /**
     * Trigger for create renderer {@link RLRenderer} with {@link #onRLRendererSetupCompleted}
     */
    public abstract boolean isOkToCreateRenderer();

    public abstract boolean isOkToRenderScene();

    public abstract void onRecycle();

    /**
     * Trigger to create scene {@link RLScene}, see also {@link #onSceneCreated(RLScene)}
     */
    public final void maybeCreateScene() {
        // All five conditions must hold: animation wanted, no scene yet, none in progress, view
        // attached and back not pressed. Example: with mShouldAnimate true but mMediaFile still
        // null, nothing happens, and onAssetFileReady calls this again once the file arrives.
        if (mShouldAnimate && mScene == null && !mSceneIsInCreation && !mDetached && !mBackPressed) {
            if (mMediaFile != null) {
                // lock method for the multiple starts
                mSceneIsInCreation = true;
                // The lock stays until onSceneCreated or release clears it, so if no scene ever
                // arrives, no new attempt starts.
                this.onCreateScene(mMediaFile, mAssetUrl);
            }
        }
    }

    public final void maybeCreateRenderer() {
        // The subclass check alone decides; this method only logs and forwards to
        // onCreateRenderer.
        boolean respondBlock = isOkToCreateRenderer();

        logStage(TAG, "maybeCreateRenderer", mShouldAnimate + " " + respondBlock + "}", false);

        if (respondBlock) {
            onCreateRenderer();
        }
    }

    public final void maybeRenderScene() {
        // As with the renderer, only the subclass check decides whether onRenderScene runs.
        boolean respondBlock = isOkToRenderScene();

        logStage(TAG, "maybeRenderScene", String.format("%b", respondBlock), false);

        if (respondBlock) {
            onRenderScene();
        }
    }

    public abstract void onCreateRenderer();

    public abstract void onRenderScene();

    public abstract void onStopByContextLifecycle();

    public void prepare() {
        // release installs another fresh state at its end, so the state after prepare is that last
        // one.
        mDirectorState = new RLDirectorState();
        release();
    }

    public final void release() {

        // The listener is cleared before the marshaller reference is dropped.
        if (mPositionDataMarshaller != null) {
            mPositionDataMarshaller.clearListener();
        }
        mPositionDataMarshaller = null;

        // The renderer goes first because releaseRenderer needs sceneView to stop the GL thread,
        // and releaseSceneView sets sceneView to null.
        releaseRenderer();
        releaseSceneView();
        releaseScene();
        releaseHeads();

        // Flags are reset so the director can take new content. mShouldAnimate, the tab and
        // surface flags, mContentItem and the listener are kept.
        mFirstFrameFromRendererAcquired = false;
        mPausedByUser = false;
        mBackPressed = false;
        mSceneIsInCreation = false;

        mMediaFile = null;
        mAssetUrl = null;

        mDetached = false;

        mDirectorState = new RLDirectorState();
    }

    public final void releaseHeads() {
        for (Map.Entry<Integer, HeadBitmaps> iterator : mHeads.entrySet()) {
            iterator.getValue();
        }
        // The director's own map is emptied, then the loader stops holding this director as its
        // callback.
        mHeads.clear();

        // to nullify mCallback == null
        if (mHeadLoader != null) {
            mHeadLoader.setCallback(null);
        }
        // cancel the pending Glide requests of all three head loaders
        if (mHeadLoader != null) {
            // Each pending Glide request of the human, ghost and yellow loaders is cleared, which
            // cancels it and frees its resources. Targets that were never made, or have no
            // request, are skipped.
            HumanHeadLoader humanHeadLoader = mHeadLoader.humanHeadLoader;
            CustomTarget wholeHeadTarget = humanHeadLoader.wholeHeadTarget;
            if (wholeHeadTarget != null) {
                Request request = wholeHeadTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget headTarget = humanHeadLoader.headTarget;
            if (headTarget != null) {
                Request request = headTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget jawsTarget = humanHeadLoader.jawsTarget;
            if (jawsTarget != null) {
                Request request = jawsTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget headWithoutJawsTarget = humanHeadLoader.headWithoutJawsTarget;
            if (headWithoutJawsTarget != null) {
                Request request = headWithoutJawsTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            GhostHeadLoader ghostHeadLoader = mHeadLoader.ghostHeadLoader;
            CustomTarget wholeGhostHeadTarget = ghostHeadLoader.wholeGhostHeadTarget;
            if (wholeGhostHeadTarget != null) {
                Request request = wholeGhostHeadTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget ghostHeadTarget = ghostHeadLoader.ghostHeadTarget;
            if (ghostHeadTarget != null) {
                Request request = ghostHeadTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget ghostJawsTarget = ghostHeadLoader.ghostJawsTarget;
            if (ghostJawsTarget != null) {
                Request request = ghostJawsTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            CustomTarget ghostHeadWithoutJawsTarget = ghostHeadLoader.ghostHeadWithoutJawsTarget;
            if (ghostHeadWithoutJawsTarget != null) {
                Request request = ghostHeadWithoutJawsTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
            // Only this one target of the yellow loader is cleared.
            CustomTarget yellowHeadTarget = mHeadLoader.yellowHeadLoader.ghostHeadTarget;
            if (yellowHeadTarget != null) {
                Request request = yellowHeadTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
        }
        if (mHeadLoader != null) {
            for (Map.Entry<Integer, HeadBitmaps> iterator : mHeadLoader.humanHeadLoader
                    .mHumanHeads.entrySet()) {
                iterator.getKey();
                iterator.getValue();
            }
            for (Map.Entry<Integer, HeadBitmaps> iterator : mHeadLoader.ghostHeadLoader
                    .mGhostHeads.entrySet()) {
                iterator.getKey();
                iterator.getValue();
            }
            for (Map.Entry<Integer, HeadBitmaps> iterator : mHeadLoader.yellowHeadLoader
                    .mGhostHeads.entrySet()) {
                iterator.getKey();
                iterator.getValue();
            }
        }
        mHeadLoader = null;
    }

    /**
     * Detaches the renderer and stops the GL thread of the scene view.
     */
    public void releaseRenderer() {
        // Works on a local copy. The state change and teardown run only when a renderer exists, so
        // repeated calls do nothing.
        RLRenderer renderer = mRenderer;
        if (renderer != null) {
            logStage(TAG, "   releaseRenderer", null, false);
            mDirectorState.minusAssign(8); //RL Renderer released
            // The renderer's lifecycle hook and mRenderer are cleared before the GL thread is
            // stopped.
            renderer.mRLRendererLifecycle = null;
            mRenderer = null;
            if (sceneView != null) {
                // The release is bound to the detached local renderer, not to whatever
                // sceneView.mRenderer holds.
                Runnable releaseAction = renderer::release;
                SceneView$GLThread glThread;
                if (sceneView.mGLThread != null) {
                    RLRenderer viewRenderer = sceneView.mRenderer;
                    Log.d("SceneView", "stopRendering signaling exit for GLThread: " + sceneView.mGLThread
                            + "; name: " + (viewRenderer != null ? viewRenderer.mName : null));
                    // The exit flag is set and waiters are notified under the GLThreadManager
                    // lock, so a GL thread waiting on that lock wakes up and sees mRequestExit.
                    synchronized (sceneView.mGLThreadManager) {
                        SceneView$GLThread exitingThread = sceneView.mGLThread;
                        exitingThread.mRequestExit = true;
                        exitingThread.markExitedIfNeverStarted();
                        sceneView.mGLThreadManager.notifyAll();
                    }
                    // The old thread moves to mDrainingGLThread while mGLThread and the view's
                    // renderer are cleared.
                    glThread = sceneView.mGLThread;
                    sceneView.mDrainingGLThread = glThread;
                    sceneView.mGLThread = null;
                } else {
                    glThread = null;
                }
                sceneView.mRenderer = null;
                // a still running GL thread is awaited on a separate thread before the release action
                if (glThread != null && !glThread.mExited) {
                    SceneView view = sceneView;
                    SceneView$GLThread exitingThread = glThread;
                    // The wait runs off the calling thread, so the caller is not blocked. The
                    // worker waits on the manager lock until mExited is set, then releases the
                    // renderer. If interrupted, it restores the interrupt flag and returns without
                    // releasing.
                    new Thread(() -> {
                        synchronized (view.mGLThreadManager) {
                            while (!exitingThread.mExited) {
                                try {
                                    view.mGLThreadManager.wait();
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                            }
                        }
                        releaseAction.run();
                    }, "GL-release").start();
                    // Returns so that the release is not run a second time on this thread.
                    return;
                }
                // The GL thread has exited or never existed, so the renderer is released at once
                // on the calling thread.
                releaseAction.run();
            }
        }
    }

    public final void releaseScene() {
        // With no scene, the state, the asset loader and its request are all left untouched.
        if (mScene == null) {
            return;
        }
        mDirectorState.minusAssign(4); // exclude RL Scene

        if (mScene != null) {
            // ready is cleared under the scene's lock before the scene is released;
            // shouldAnimateChanged reads it under the same lock.
            synchronized (mScene) {
                mScene.ready = false;
            }
        }

        if (mScene != null) {
            mScene.release();
        }
        mScene = null;

        // The asset download request is cancelled, and the loader stops holding this director as
        // its callback.
        if (mAssetFileLoader != null) {
            AssetFileTarget assetFileTarget = mAssetFileLoader.mTarget;
            if (assetFileTarget != null) {
                Request request = assetFileTarget.getRequest();
                if (request != null) {
                    request.clear();
                }
            }
        }
        if (mAssetFileLoader != null) {
            mAssetFileLoader.mCallback = null;
        }
        mAssetFileLoader = null;
    }

    /**
     * Release sceneView and drop its renderer and listeners
     */
    public final void releaseSceneView() {
        // The view's media file, renderer, surface listener and attach listener are cleared before
        // the reference is dropped. releaseRenderer needs the view, so it must run before this
        // method.
        if (sceneView == null) {
            return;
        }
        if (null != sceneView) {
            sceneView.setMediaFile(null);
        }
        if (null != sceneView) {
            RLRenderer viewRenderer = sceneView.mRenderer;
            Log.d("SceneView", "remove Renderer for "
                    + (viewRenderer == null ? "NULL Renderer" : viewRenderer.mName));
            sceneView.mRenderer = null;
        }
        if (null != sceneView) {
            sceneView.setSurfaceTextureListener(null);
        }

        if (null != sceneView) {
            sceneView.setOnAttachDetachListener(null);
        }
        sceneView = null;
    }

    public abstract boolean isPlaying();

    public final boolean isNotPlaying() {
        return !isPlaying();
    }

    public abstract void onBackPressed();

    public abstract void onTabSelected();

    public abstract void onTabUnselected();

    public final void shouldAnimateChanged(boolean val) {
        // Stored before the maybe steps because maybeCreateScene reads it.
        mShouldAnimate = val;
        logStage(TAG, "   onShouldAnimateChanged", "to " + val, false);
        maybeCreateScene();
        maybeCreateRenderer();
        maybeRenderScene();

        // Recreate the renderer if its scene is not ready or its surface is dirty
        if (isPlaying()
                && mRenderer != null) {
            // Example: a playing director whose renderer's scene has ready false, as after
            // releaseScene, or whose surface is dirty, gets its renderer released and a new one
            // requested. The subclass check still decides whether that new renderer is made.
            RLRenderer renderer1 = mRenderer;
            RLScene rendererScene = renderer1.mScene;
            boolean ready;
            synchronized (rendererScene) {
                ready = rendererScene.ready;
            }
            if (!ready || renderer1.mSurfaceIsDirty) {
                releaseRenderer();
                maybeCreateRenderer();
            }
        }
        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    @Override
    public void onAttached() {
        logStage(TAG, "   onAttached", null, false);
        mDetached = false;
        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    @Override
    public void onDetached() {
        logStage(TAG, "   onDetached", null, false);
        // The renderer is released before the flag is set, and the listener then sees mDetached as
        // true.
        releaseRenderer();
        mDetached = true;
        if (null != sceneViewReadyListener) {
            sceneViewReadyListener.state(mContentItem != null ? mContentItem.getShortName() : null,
                    mDirectorState.value, mDetached);
        }
    }

    public void onReplayRequested() {
        // The view resumes before the renderer, and either one may be absent.
        if (null != sceneView) {
            sceneView.onResume();
        }
        if (null != mRenderer) {
            mRenderer.resume();
        }
    }

    @Override
    public final void onFrameAvailable(@NonNull final SurfaceTexture surfaceTexture) {
        // every new frame requests a render of the scene view
        if (null != sceneView) {
            sceneView.requestRender();
        }
    }
}
