/*
 * Coordinates a thumbnail scene view's renderer with view, tab and context lifecycle events.
 * Almost every lifecycle callback retries maybeCreateRenderer and maybeRenderScene, and
 * isOkToCreateRenderer and isOkToRenderScene set the conditions for each step and log every flag.
 * onCreateRenderer copies the head bitmaps into the scene's actor resources and installs an
 * RLThumbRenderer on the view, while rendering is just a redraw request. Subclasses decide whether
 * heads are casted and which mDirectorState.zza value counts as ready. Each state change is
 * reported to sceneViewReadyListener.
 */
package com.jalsanor.android.messages.directors.base

import android.content.Context
import android.graphics.SurfaceTexture

import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.renderers.RLThumbRenderer
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView

abstract class RLThumbDirector(context: Context) : RLBaseDirector(context) {

    val TAG = JJLog.getNormalizedTag(RLThumbDirector::class.java)

    /**
     * Subclasses decide this, and both isOk checks below require it to be true.
     */
    abstract fun isAllHeadsCasted(): Boolean

    /**
     * The value that mDirectorState.zza must equal before isOkToRenderScene passes.
     */
    abstract fun getSTATE_READY(): Int

    /**
     * Every flag must agree, and mRenderer must be null so that a repeated call never replaces an
     * existing renderer. mBackPressed is logged but does not affect the result.
     */
    override fun isOkToCreateRenderer(): Boolean {
        val isOk = mShouldAnimate && //adapter ready
                !mTabUnselected && //tab selected
                !mContextPaused && //it not in background
                !mDetached && //it's attached
                mMediaFile != null && //we have a file
                mScene != null && //vs scene created
                isAllHeadsCasted() && //selfie casted
                mRenderer == null //renderer is null

        val debugState = " isOk? $isOk" +
                "; mShouldAnimate $mShouldAnimate" +
                "; mTabUnselected $mTabUnselected" +
                " mContextPaused $mContextPaused" +
                "; mDetached: $mDetached" +
                ";  mMediaFile:$mMediaFile" +
                "; mScene: $mScene" +
                "; isAllHeadsCasted(): " + isAllHeadsCasted() +
                "; mRenderer: $mRenderer" +
                " mBackPressed: $mBackPressed"

        logStage(TAG, "isOkToCreateRenderer", debugState)

        return isOk
    }

    /**
     * Unlike creation, this ignores mContextPaused and whether a renderer exists, but it requires
     * the director state to equal the subclass's ready value.
     */
    override fun isOkToRenderScene(): Boolean {
        val isOk = mShouldAnimate && //adapter ready
                !mDetached && //it's attached
                !mTabUnselected && //page selected
                mMediaFile != null && //we have a file
                mScene != null && //vs scene created
                isAllHeadsCasted() && //selfie casted
                mDirectorState.zza == getSTATE_READY()

        logStage(TAG, "isOkToRenderScene",
            "isOk? $isOk" +
            " mShouldAnimate $mShouldAnimate" +
            " mDetached $mDetached" +
            " mTabUnselected $mTabUnselected" +
            " mMediaFile $mMediaFile" +
            " mScene $mScene" +
            " isAllHeadsCasted ${isAllHeadsCasted()}" +
            " mState == STATE_READY ${mDirectorState.zza == getSTATE_READY()}")

        return isOk
    }

    /**
     * Playing means only that the render conditions hold, not that frames are actually being
     * drawn.
     */
    override fun isPlaying(): Boolean {
        return isOkToRenderScene()
    }

    override fun onAttached() {
        super.onAttached()
        logStage(TAG, "onAttached")
        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * Only pauses the view and renderer without releasing anything, and nothing is retried here.
     */
    override fun onBackPressed() {
        sceneView?.onPause()
        mRenderer?.pause()
        logStage(TAG, "onBackPressed")
    }

    override fun onDetached() {
        super.onDetached()
        logStage(TAG, "onDetached")
        sceneViewReadyListener?.onReleased()
    }

    /**
     * The paused flag is cleared before the retries, because isOkToCreateRenderer refuses while
     * mContextPaused is true.
     */
    override fun onResumeByContextLifecycle() {
        mContextPaused = false
        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * The listener receives the state before the retries, so it sees the value from before any
     * renderer is created here.
     */
    override fun onSceneCreated(scene: RLScene) {
        super.onSceneCreated(scene)
        logStage(TAG, "onSceneCreated")
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )

        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * Only rendering is retried here, because the renderer already exists once its setup
     * completes.
     */
    override fun onRLRendererSetupCompleted(texture: SurfaceTexture?) {
        super.onRLRendererSetupCompleted(texture)
        logStage(TAG, "onRLRendererSetupCompleted")
        maybeRenderScene()
    }

    override fun onHeadLoaded(location: Int, bitmaps: HeadBitmaps?) {
        super.onHeadLoaded(location, bitmaps)
        logStage(TAG, "onHeadReady")

        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )

        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * The head is stored in the map and also in the actor resource at the same index, under the
     * scene lock. If the index is beyond the resource list, only the map changes. A scene that is
     * already ready is flagged to reload its actor resources, and a redraw is requested
     * afterwards.
     */
    override fun onHeadChanged(location: Int, head: HeadBitmaps) {
        mHeads[location] = head
        logStage(TAG, "onHeadChanged")
        mScene?.let { scene ->
            synchronized(scene) {
                val actorResources = scene.getAllActorResources()
                val actorResource = if(actorResources.size > location) actorResources[location] as RLSceneActorResource else null
                actorResource?.let {
                    it.setHead(head)
                    if (scene.ready) {
                        scene.needReloadActorResources = true
                    }
                }
            }
        }
        (sceneView as ThumbnailSceneView?)?.requestRender()
    }

    override fun onStartByContextLifecycle() {
        sceneView?.onResume()
        mRenderer?.resume()

        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * The renderer is released rather than merely paused, and onStartByContextLifecycle later
     * retries creating it.
     */
    override fun onStopByContextLifecycle() {
        sceneView?.onPause()
        mRenderer?.pause()

        //We will pause animation by stopping renderer, instead of just pausing GL animation
        releaseRenderer()
        sceneViewReadyListener?.onReleased()
    }

    override fun onTabSelected() {
        maybeCreateRenderer()
        maybeRenderScene()
    }

    /**
     * Only notifies the listener; the renderer is not released here.
     */
    override fun onTabUnselected() {
        sceneViewReadyListener?.onReleased()
    }

    /**
     * After the base release, the state is reduced by 32 and reported.
     */
    override fun releaseRenderer() {
        super.releaseRenderer()
        logStage(TAG, "releaseRenderer")
        mDirectorState.minusAssign(32)
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )
    }

    /**
     * Heads are assigned by index, so resource i gets mHeads[i], which is null when the map has no
     * entry at that index.
     */
    override fun onCreateRenderer() {
        logStage(TAG, "onCreateRenderer")
        mScene?.let { scene ->
            synchronized(scene) {
                val rLSceneActorResources = scene.getAllActorResources()
                //Setting heads
                for (i in 0 until rLSceneActorResources.size) {
                    val r = rLSceneActorResources[i] as RLSceneActorResource
                    r.setHead(mHeads[i])
                }
            }
        }

        // The renderer gets mScene itself, so the head changes made above and in onHeadChanged are
        // visible to it.
        mRenderer = RLThumbRenderer(
            contextRef.get(),
            mScene,
            mContentItem?.shortName
        ).also {
            it.mRLRendererLifecycle = this
        }

        logStage(TAG,"setRenderer")
        (sceneView as ThumbnailSceneView?)?.setRenderer(mRenderer)

        //We are renderer ready
        mDirectorState.plusAssign(4)
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )
    }

    /**
     * Rendering is a single redraw request, and the first frame is reported as ready right away
     * without waiting for it to draw.
     */
    override fun onRenderScene() {
        logStage(TAG, "maybeRenderScene")
        (sceneView as ThumbnailSceneView?)?.requestRender()
        sceneViewReadyListener?.onFirstFrameReady()
    }

    /**
     * The state is reported once after release and again after the asset loader's request and
     * factory are cleared and the loader is dropped.
     */
    override fun onRecycle() {
        release()
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )
        sceneViewReadyListener?.onReleased()

        mAssetFileLoader?.binding?.request?.clear()
        mAssetFileLoader?.viewBindingFactory = null
        mAssetFileLoader = null
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )
    }
}
