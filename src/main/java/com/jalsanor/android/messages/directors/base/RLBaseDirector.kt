/*
 * Drives one animated content item from a downloaded asset file to a scene drawn on a SceneView.
 * Callbacks from the asset loader, head loader, scene marshaller, renderer and view each update
 * fields and mDirectorState, then report to sceneViewReadyListener. The maybe* methods check
 * conditions before calling subclass hooks. maybeCreateScene needs a media file and animation
 * switched on, onSceneCreated adopts the finished scene, and maybeCreateRenderer and
 * maybeRenderScene defer to subclass predicates. release tears down renderer, view, scene and
 * heads in that order and resets the flags; prepare and onFinalize both end up there.
 */
package com.jalsanor.android.messages.directors.base

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import com.google.android.gms.dynamite.zzo
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader
import com.jalsanor.android.messages.utilities.glide.HeadsChanger
import com.jalsanor.android.messages.utilities.glide.HeadsLoader
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller
import com.jalsanor.android.render_library.renderers.RLRenderer
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.app.util.AutoClearedValue
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference

abstract class RLBaseDirector(context: Context) : AssetFileLoader.Callback,
    HeadsLoader.Callback,
    HeadsChanger.Callback,
    PositionDataMarshaller.OnSceneCreatedListener,
    RLRenderer.RLRendererLifecycle,
    SceneView.OnAttachDetachListener,
    SurfaceTexture.OnFrameAvailableListener {

    /**
     * A WeakReference lets the Context be collected while the director is still alive, so get()
     * can return null.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    lateinit var applicationPreferences: ApplicationPreferences
    var mScene: RLScene? = null
    /**
     * Set in maybeCreateScene just before onCreateScene and cleared in onSceneCreated and release,
     * so a second creation request cannot start while one is pending.
     */
    var mSceneIsInCreation: Boolean = false
    var mPositionDataMarshaller: PositionDataMarshaller? = null
    var sceneView: SceneView? = null
    var mRenderer: RLRenderer? = null
    var mContentItem: ContentItem? = null
    var mShouldAnimate: Boolean = false
    var mBackPressed = false

    var mPausedByUser = false
    var mAssetFileLoader: AutoClearedValue<AssetFileLoader>? = null
    var mHeadLoader: HeadsLoader? = null
    /**
     * Filled by onHeadLoaded keyed by index, where a repeated index replaces the earlier entry;
     * handed to each new scene through placeHeadsInVideo.
     */
    var mHeads = HashMap<Int, HeadBitmaps>()
    var mContextPaused = false
    var mFirstFrameFromRendererAcquired = false
    var mSurfaceTexture: SurfaceTexture? = null
    var mMediaFile: File? = null
    var mAssetUrl: String? = null
    /**
     * Set by onDetached and cleared by onAttached and release; while true, maybeCreateScene does
     * nothing.
     */
    var mDetached = false
    var sceneViewReadyListener: SceneView.OnSceneViewReadyListener? = null

    // turn on stage logging
    private val DEBUG = false

    // state flags, combined as a bit mask; reset on director.release()
    var mDirectorState = zzo(0, 5)
    var mSurfaceDestroyed = false
    var mTabUnselected = false
    var fragmentName: String? = null

    abstract fun onTabSelected()

    /**
     * Writes only when enabled is true. Every call in this class passes DEBUG, which is false, so
     * nothing is logged unless that value changes.
     */
    fun logStage(tag: String, stage: String, msg: String? = null, enabled: Boolean) {
        if (enabled) {
            Timber.tag(tag).d(
                "$stage; ${
                    msg ?: ""
                } th= ${Thread.currentThread().name}; contentItem: ${mContentItem?.shortName}; " +
                        "state: $mDirectorState; fr: $fragmentName; @this : $this; "
            )
        }
    }

    /**
     * The flag is updated before the subclass hook runs, so the hook sees the new value.
     */
    fun tabSelected() {
        mTabUnselected = false
        logStage(TAG, "   onTabSelected", enabled = DEBUG)
        onTabSelected()
    }

    fun tabUnselected() {
        mTabUnselected = true
        logStage(TAG, "   onTabUnselected", enabled = DEBUG)
        onTabUnselected()
    }

    abstract fun onTabUnselected()

    abstract fun onStartByContextLifecycle()

    /**
     * Once set, maybeCreateScene refuses to start a scene until release resets the flag.
     */
    fun backPressed() {
        logStage(TAG, "   onBackPressed", enabled = DEBUG)
        mBackPressed = true
        onBackPressed()
    }

    abstract fun onBackPressed()

    abstract fun onStopByContextLifecycle()

    /**
     * Runs the scene, renderer and render steps in that order. Each step returns early when its
     * own conditions fail, so calling all three is how whichever ones are now possible get
     * started.
     */
    fun shouldAnimateChanged(shouldAnimate: Boolean) {
        mShouldAnimate = shouldAnimate
        logStage(TAG, "   onShouldAnimateChanged", "to $shouldAnimate", enabled = DEBUG)
        maybeCreateScene()
        maybeCreateRenderer()
        maybeRenderScene()
        if (isPlaying() && mRenderer != null) {
            var invalidScene = false
            mRenderer?.mScene?.let {
                // ready is read under the scene's lock because releaseScene writes it under the
                // same lock.
                synchronized(it) { invalidScene = !it.ready }
                // If the renderer's scene is no longer ready or its surface is dirty, the renderer
                // is dropped and rebuilt through the usual creation check.
                if (invalidScene || mRenderer!!.mSurfaceIsDirty) {
                    releaseRenderer()
                    maybeCreateRenderer()
                }
            }
        }
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }


    /**
     * A new head only drops the current renderer; a new one is built by the next
     * maybeCreateRenderer call. A scene already created keeps the heads placed into it at
     * creation.
     */
    override fun onHeadLoaded(index: Int, headBitmaps: HeadBitmaps) {
        logStage(TAG, "onHeadReady", enabled = DEBUG)
        mHeads[index] = headBitmaps
        releaseRenderer()
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }

    /**
     * The marshaller listener is cleared first. A null file and a present file adjust
     * mDirectorState differently, and only a present file goes on to maybeCreateScene.
     */
    final override fun onAssetFileReady(assetFile: File?, assetUrl: String) {
        logStage(TAG, "   onMediaReady", "mMediaFile: $mMediaFile", enabled = DEBUG)
        mMediaFile = assetFile
        mAssetUrl = assetUrl
        sceneView?.setMediaFile(assetFile)
        mPositionDataMarshaller?.clearListener()
        if (assetFile == null) {
            mDirectorState.minusAssign(53)
            sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
        } else {
            mDirectorState.minusAssign(52)
            mDirectorState.plusAssign(1)
            maybeCreateScene()
            sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
        }
    }

    /**
     * When mMediaFile is null, nothing happens and mSceneIsInCreation stays false, so a later call
     * can still start creation.
     */
    fun maybeCreateScene() {
        if (mShouldAnimate && mScene == null && !mSceneIsInCreation && !mDetached && !mBackPressed) {
            mMediaFile?.let {
                mSceneIsInCreation = true
                onCreateScene(it, mAssetUrl)
            }
        }
    }

    abstract fun onCreateScene(file: File, assetUrl: String?)

    open fun onPauseByContextLifecycleWithProgress() {
        logStage(TAG, "   onPauseWithProgress", enabled = DEBUG)
        sceneView?.onPause()
    }

    open fun onPauseByUserWithProgress() {}

    open fun onReplayRequested() {
        sceneView?.onResume()
        mRenderer?.resume()
    }

    open fun onResumeByContextLifecycle() {}

    open fun onResumeByContextLifecycleWithProgress() {
        // When mDirectorState.zza is 0, the whole create-and-render path is retried; otherwise
        // only the view is resumed.
        if (mDirectorState.zza == 0) {
            maybeCreateScene()
            maybeCreateRenderer()
            maybeRenderScene()
        } else {
            logStage(TAG, "   onResumeWithProgress", enabled = DEBUG)
            sceneView?.onResume()
        }
    }

    open fun onResumeByUserWithProgress() {}

    // RLRendererLifecycle implementation begin
    override fun onRLRendererFirstFrame() {
        logStage(TAG, "   onFirstRenderedFrame", enabled = DEBUG)
        mFirstFrameFromRendererAcquired = true
    }

    /**
     * Registering this director as the frame listener makes each new frame call onFrameAvailable,
     * which asks the view to render.
     */
    override fun onRLRendererSetupCompleted(surfaceTexture: SurfaceTexture?) {
        logStage(TAG, "onRLRendererSetupCompleted", enabled = DEBUG)
        mSurfaceTexture = surfaceTexture
        mSurfaceTexture?.setOnFrameAvailableListener(this)
        mDirectorState.minusAssign(32)
        mDirectorState.plusAssign(8)
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }

    /**
     * The renderer is dropped with its surface; mSurfaceDestroyed stays set because nothing in
     * this class clears it.
     */
    override fun onRLSurfaceDestroyed() {
        logStage(TAG, "    onRLSurfaceDestroyed", enabled = DEBUG)
        mSurfaceDestroyed = true
        releaseRenderer()
    }
    // RLRendererLifecycle implementation end

    final override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        // With no sceneView, available frames are simply ignored.
        sceneView?.requestRender()
    }

    open fun prepare() {
        // release resets mDirectorState again at its end, so the state after prepare is the one
        // release leaves.
        mDirectorState = zzo(0, 5)
        release()
    }

    fun maybeCreateRenderer() {
        val should = isOkToCreateRenderer()
        logStage(TAG, "maybeCreateRenderer", "$mShouldAnimate $should}", enabled = DEBUG)
        if (!should) return
        onCreateRenderer()
    }

    abstract fun onCreateRenderer()

    fun maybeRenderScene() {
        val should = isOkToRenderScene()
        logStage(TAG, "maybeRenderScene", should.toString(), enabled = DEBUG)
        if (!should) return
        onRenderScene()
    }

    abstract fun onRenderScene()

    abstract fun isPlaying(): Boolean

    abstract fun isOkToCreateRenderer(): Boolean


    abstract fun onRecycle()

    /**
     * The in-creation flag is cleared first. Any previous scene and its renderer are released
     * before the new scene is stored, so no renderer built on the old scene survives. Heads loaded
     * so far are placed at once; later heads reach the scene only through a rebuilt renderer.
     */
    override fun onSceneCreated(clScene: RLScene) {
        logStage(TAG, "   onSceneCreated", enabled = DEBUG)

        mSceneIsInCreation = false
        releaseScene()
        releaseRenderer()
        mScene = clScene
        clScene.placeHeadsInVideo(mHeads)
        mDirectorState.minusAssign(32)
        mDirectorState.minusAssign(16)
        mDirectorState.plusAssign(4)
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }

    abstract fun isOkToRenderScene(): Boolean

    open fun releaseRenderer() {
        // The lifecycle callback and mRenderer are cleared before teardown, so the old renderer
        // cannot call back into the director and a repeated call finds nothing to release.
        mRenderer?.let { renderer ->
            logStage(TAG, "   releaseRenderer", enabled = DEBUG)
            mDirectorState.minusAssign(8)
            renderer.mRLRendererLifecycle = null
            mRenderer = null
            sceneView?.let { view ->
                val releaseAction = Runnable { renderer.release() }
                // ask the GL thread to exit; the renderer is released once it is gone
                val glThread = view.mGLThread
                // The exit flag is set under the manager lock and notifyAll wakes the GL thread to
                // see it. The thread then moves to mDrainingGLThread, which leaves mGLThread free
                // for a new one.
                val drainingThread: SceneView.GLThread? = if (glThread != null) {
                    Log.d(
                        "SceneView",
                        "stopRendering signaling exit for GLThread: $glThread; name: ${view.mRenderer?.mName}"
                    )
                    synchronized(view.mGLThreadManager) {
                        glThread.mShouldExit = true
                        (view.mGLThreadManager as java.lang.Object).notifyAll()
                    }
                    view.mDrainingGLThread = glThread
                    view.mGLThread = null
                    glThread
                } else {
                    null
                }
                view.mRenderer = null
                // If the GL thread is still running, a separate GL-release thread joins it and
                // only then calls renderer.release, so the caller is not blocked. If the join is
                // interrupted, the interrupt flag is restored and the renderer is still released.
                if (drainingThread != null && !drainingThread.mExited) {
                    Thread({
                        try {
                            drainingThread.join()
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                        }
                        // The field is cleared only if no newer draining thread has replaced this
                        // one.
                        if (view.mDrainingGLThread === drainingThread) {
                            view.mDrainingGLThread = null
                        }
                        releaseAction.run()
                    }, "GL-release").start()
                } else {
                    // With no GL thread, or one that has already exited, the renderer is released
                    // at once on the calling thread.
                    releaseAction.run()
                }
            }
        }
    }

    /**
     * ready is set to false under the scene's lock before release, so shouldAnimateChanged sees
     * the scene as invalid. The pending asset request is then cancelled and the loader dropped.
     */
    fun releaseScene() {
        if (mScene == null) return
        mDirectorState.minusAssign(4)
        mScene?.let { synchronized(it) { it.ready = false } }
        mScene?.release()
        mScene = null
        (mAssetFileLoader?.binding as AssetFileTarget?)?.request?.clear()
        mAssetFileLoader?.viewBindingFactory = null
        mAssetFileLoader = null
    }

    /**
     * The stored bitmaps are released and the callback unhooked, so late loads are not delivered.
     * Then every pending request of the human, ghost and yellow loaders is cancelled and their
     * cached heads are released.
     */
    fun releaseHeads() {
        mHeads.forEach { h -> h.value.release() }
        mHeads.clear()
        mHeadLoader?.callback = null
        mHeadLoader?.let { loader ->
            // cancel pending head loads
            val humanHeadLoader = loader.humanHeadLoader
            humanHeadLoader.wholeHeadTarget?.request?.clear()
            humanHeadLoader.headTarget?.request?.clear()
            humanHeadLoader.jawsTarget?.request?.clear()
            humanHeadLoader.headWithoutJawsTarget?.request?.clear()
            val ghostHeadLoader = loader.ghostHeadLoader
            ghostHeadLoader.wholeGhostHeadTarget?.request?.clear()
            ghostHeadLoader.ghostHeadTarget?.request?.clear()
            ghostHeadLoader.ghostJawsTarget?.request?.clear()
            ghostHeadLoader.ghostHeadWithoutJawsTarget?.request?.clear()
            loader.yellowHeadLoader.ghostHeadTarget?.request?.clear()
        }
        mHeadLoader?.let { loader ->
            loader.humanHeadLoader.mHumanHeads.values.forEach { it.release() }
            loader.ghostHeadLoader.mGhostHeads.values.forEach { it.release() }
            loader.yellowHeadLoader.mGhostHeads.values.forEach { it.release() }
        }
        mHeadLoader = null
    }

    /**
     * The view's media file, renderer and listeners are cleared, so the view stops calling this
     * director, and then the reference is dropped.
     */
    fun releaseSceneView() {
        val view = sceneView ?: return
        view.setMediaFile(null)
        val renderer = view.mRenderer
        Log.d("SceneView", "remove Renderer for ${if (renderer == null) "NULL Renderer" else renderer.mName}")
        view.mRenderer = null
        sceneView?.setSurfaceTextureListener(null)
        sceneView?.setOnAttachDetachListener(null)
        sceneView = null
    }

    override fun onFinalize() {
        logStage(TAG, "   onFinalize", enabled = DEBUG)
        release()
    }

    /**
     * The marshaller listener goes first, so no onSceneCreated arrives during teardown.
     * releaseRenderer must run before releaseSceneView because both stopping the GL thread and
     * renderer.release happen through sceneView.
     */
    fun release() {
        mPositionDataMarshaller?.clearListener()
        mPositionDataMarshaller = null
        releaseRenderer()
        releaseSceneView()
        releaseScene()
        releaseHeads()
        mFirstFrameFromRendererAcquired = false
        mPausedByUser = false
        mBackPressed = false
        mSceneIsInCreation = false
        mMediaFile = null
        mAssetUrl = null
        mDetached = false
        mDirectorState = zzo(0, 5)
    }

    override fun onAttached() {
        logStage(TAG, "   onAttached", enabled = DEBUG)
        mDetached = false
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }

    /**
     * The renderer is dropped and mDetached blocks new scenes until onAttached clears it.
     */
    override fun onDetached() {
        logStage(TAG, "   onDetached", enabled = DEBUG)
        releaseRenderer()
        mDetached = true
        sceneViewReadyListener?.state(mContentItem?.shortName, mDirectorState.zza, mDetached)
    }

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag(RLBaseDirector::class.java)
    }
}
