package com.jalsanor.android.messages.directors.base

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SurfaceTexture

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.HeadsChanger
import com.jalsanor.android.messages.utilities.gilde.HeadsLoader
import com.jalsanor.android.render_library.renderers.RLRenderer
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.jalsanor.android.render_library.v2.position_data.PositionDataMarshaller
import com.jalsanor.android.render_library.v2.widgets.SceneView

import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Abstract class implementing base lifecycle's functions of the director. Releases all referenced objects
 * @param <S> Scene View
 * @param <R> Renderer
 * @param <C> Content Item
 */
abstract class RLDirector<S : SceneView, R : RLRenderer, C : ContentItem>(context: Context) : RLDirectorCallback, PositionDataMarshaller.OnSceneCreatedListener, RLRenderer.RLRendererLifecycle, SceneView.OnAttachDetachListener, SurfaceTexture.OnFrameAvailableListener {
    var mHeadLoader: HeadsLoader? = null
    val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Stored head bitmaps, keyed by role index.
     */
    var mHeads = HashMap<Int, HeadBitmaps>()
    var mDetached = false
    var mBackPressed = false
        private set
    private var mSceneIsInCreation = false
    var mPositionDataMarshaller: PositionDataMarshaller? = null

    var sceneView: S? = null
    var mScene: RLScene? = null
    val scene: RLScene?
        get() = mScene
    var mShouldAnimate = true
        private set
    var mMediaFile: File? = null
    val mediaFile: File?
        get() = mMediaFile

    var mRenderer: R? = null

    var mContentItem: C? = null
    var mFirstFrameFromRendererAcquired = false
    var mSurfaceDestroyed = false

    /**
     *  Listener informed about the state changes of the director
     */
    var sceneViewReadyListener: SceneView.OnSceneViewReadyListener? = null
    abstract fun isAllHeadsCasted(): Boolean
    var mPausedByUser = false
    var mContextPaused = false
    var mTabUnselected = false
        private set
    var mState = 0
    private var mAssetUrl: String? = null
    var mSurfaceTexture: SurfaceTexture? = null
        private set
    abstract val isPlaying: Boolean
    open fun prepare() {
        release()
        mState = 0
        if (mShouldAnimate) addToState(32)
    }

    abstract fun maybeCreateRenderer()
    abstract fun maybeRenderScene()

    /**
     * Sets `bitmaps` with role `roleIndex` to heads storage [HashMap] and clear the
     * renderer
     *
     * @param roleIndex an index of heads set
     * @param bitmaps   a head set being set
     */
    override fun onHeadReady(roleIndex: Int, bitmaps: HeadBitmaps?) {
        logStage(TAG, "onHeadReady")
        // In both branches the renderer is released and the listener is notified. Only non-null
        // bitmaps replace the entry for roleIndex; a null result leaves the stored heads
        // unchanged.
        if (bitmaps == null) {
            releaseRenderer()
            if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
            return
        }
        mHeads[roleIndex] = bitmaps
        releaseRenderer()
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Keeps `mediaFile` in storage.
     *
     * @param file     a file of media array file being got
     * @param assetUrl the url of the used asset
     */
    override fun onMediaReady(file: File?, assetUrl: String) {
        logStage(TAG, "   onMediaReady", debuggable, "mMediaFile: $mMediaFile")
        mMediaFile = file
        mAssetUrl = assetUrl
        if (sceneView != null) sceneView!!.setMediaFile(file)
        // The marshaller listener is cleared on every media change, including a null file.
        if (mPositionDataMarshaller != null) mPositionDataMarshaller!!.clearListener()
        if (file == null) {
            removeFromState(202)
            if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
            return
        }
        // 200 is 128 | 64 | 8, so those bits are cleared and bit 2 is set before the scene is
        // requested. The null-file branch above clears 202, which also drops bit 2.
        removeFromState(200)
        addToState(2)
        maybeCreateScene()
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Callback handler for created Scene
     */
    override fun onSceneCreated(scene: RLScene) {
        logStage(TAG, "   onSceneCreated")
        mSceneIsInCreation = false
        // The previous scene and renderer are dropped before the new scene is stored, so bit 8 is
        // first cleared by releaseScene and then set again below.
        releaseScene()
        releaseRenderer()
        mScene = scene
        // Only heads already stored in mHeads are placed. Heads that arrive later through
        // onHeadChangedByUser only update the map.
        if (scene != null) scene.placeHeadsInVideo(mHeads)
        removeFromState(128)
        removeFromState(64)
        addToState(8)
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Reports that scene was not created
     */
    override fun onSceneFailedToCreate() {
        logStage(TAG, "   onSceneFailedToCreate")
        mSceneIsInCreation = false
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.onSceneFailedToCreate()
        removeFromState(8)
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Callback handler for the first rendered frame
     */
    override fun onFirstRenderedFrame() {
        logStage(TAG, "   onFirstRenderedFrame")
        mFirstFrameFromRendererAcquired = true
    }

    override fun onRLRendererSetup(surfaceTexture: SurfaceTexture?) {
        logStage(TAG, "   onRLRendererSetup")
        mSurfaceTexture = surfaceTexture
        // Each frame the texture produces then triggers sceneView.requestRender through
        // onFrameAvailable.
        mSurfaceTexture?.setOnFrameAvailableListener(this)
        removeFromState(128)
        addToState(16)
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    override fun onRLRendererRelease() {
        logStage(TAG, "   onRLRendererRelease")
        // The texture is released and forgotten here, so a later renderer setup has to supply a
        // new one.
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        removeFromState(16)
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Callback handler for destroy surface texture
     */
    override fun onRLSurfaceDestroyed() {
        logStage(TAG, "    onRLSurfaceDestroyed")
        mSurfaceDestroyed = true
        releaseRenderer()
    }

    /**
     * Handler for activity or application stopped
     * Pauses scene view and renderer
     */
    open fun onStopContext() {
        logStage(TAG, "   onStopContext")
        if (sceneView != null) sceneView!!.onPause()
        if (mRenderer != null) mRenderer!!.pause()
    }

    /**
     * Handler for activity or application paused
     * Sets flag `mContextPaused` to `true`
     */
    open fun onPauseContext() {
        logStage(TAG, "   onPauseContext")
        mContextPaused = true
    }

    /**
     * Pauses scene view if [RLDirector.mPausedByUser] equals `false`
     */
    open fun onPauseWithProgress() {
        logStage(TAG, "   onPauseWithProgress", debuggable, "isPausedByUser: $mPausedByUser")
        // A pause made by the user takes priority; only onPauseByUser sets this flag, and
        // releaseHelpers clears it.
        if (mPausedByUser) return
        logStage(TAG, "   onPauseWithProgress")
        if (sceneView != null) sceneView!!.onPause()
    }

    /**
     * Handler for pause by user.
     * Sets flag `mPausedByUser` to `true`
     */
    open fun onPauseByUser() {
        logStage(TAG, "   onPauseByUser")
        mPausedByUser = true
    }

    /**
     * Handler for activity or application started
     * Runs scene view and renderer
     */
    open fun onStartContext() {
        logStage(TAG, "   onStartContext")
        if (sceneView != null) sceneView!!.onResume()
        if (mRenderer != null) mRenderer!!.resume()
    }

    /**
     * Handler for activity or application resumed
     * Sets flag `mContextPaused` to `false`
     */
    open fun onResumeContext() {
        logStage(TAG, "   onResumeContext")
        mContextPaused = false
    }

    /**
     * Handler for replay request
     * Resumes scene view and renderer
     */
    open fun onReplayRequested() {
        logStage(TAG, "   onReplayRequested")
        if (sceneView != null) sceneView!!.onResume()
        if (mRenderer != null) mRenderer!!.resume()
    }

    /**
     * Does nothing if [RLDirector.mPausedByUser] equals `true`.
     * With an empty state tries to create scene and renderer and render the scene,
     * otherwise resumes scene view
     */
    open fun onResumeWithProgress() {
        // Resuming with progress is skipped while the user has paused playback.
        if (mPausedByUser) return
        // A zero state means nothing has been built since release, so a full rebuild is attempted.
        // maybeCreateScene still does nothing unless isOkToCreateScene holds.
        if (mState == 0) {
            maybeCreateScene()
            maybeCreateRenderer()
            maybeRenderScene()
            return
        }
        logStage(TAG, "   onResumeWithProgress")
        if (sceneView != null) sceneView!!.onResume()
    }

    /**
     * Handler for resume by user action
     */
    open fun onResumeByUser() {
        logStage(TAG, "   onResumeByUser")
        if (!mPausedByUser) return
    }

    /**
     * Handler for on back pressed event
     * Pauses scene view and renderer
     */
    open fun onBackPressed() {
        logStage(TAG, "   onBackPressed")
        // Stays true until releaseHelpers runs, and while set it blocks scene creation through
        // isOkToCreateScene.
        mBackPressed = true
        if (sceneView != null) sceneView!!.onPause()
        if (mRenderer != null) mRenderer!!.pause()
    }

    override fun onAttached() {
        logStage(TAG, "   onAttached")
        mDetached = false
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    override fun onDetached() {
        logStage(TAG, "   onDetached")
        // The renderer is released before mDetached is set. While detached, isOkToCreateScene
        // returns false, so no scene is requested until onAttached clears the flag.
        releaseRenderer()
        mDetached = true
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    override fun onFinalize() {
        logStage(TAG, "   onFinalize")
        release()
    }

    open fun onRecycle() {
        logStage(TAG, "   onRecycle")
        release()
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        if (sceneView != null) sceneView!!.requestRender()
    }

    /**
     * Method `onShouldAnimateChanged` is life-cycle director's callback which invoked on
     * any change of director's property [RLDirector.mShouldAnimate]
     *
     * @param state is the value to be set to ```mShouldAnimate```
     */
    fun onShouldAnimateChanged(state: Boolean) {
        mShouldAnimate = state
        // Bit 32 follows mShouldAnimate, and isOkToCreateScene requires mShouldAnimate to be true.
        if (mShouldAnimate) addToState(32) else removeFromState(32)
        logStage(TAG, "   onShouldAnimateChanged", debuggable, "to $state")
        maybeCreateScene()
        maybeCreateRenderer()
        maybeRenderScene()
        // A renderer that exists but is not ready is discarded and rebuilt, but only while
        // playing.
        if (isPlaying) {
            if (mRenderer != null && !mRenderer!!.ready()) {
                releaseRenderer()
                maybeCreateRenderer()
            }
        }
        if (sceneViewReadyListener != null) sceneViewReadyListener!!.state(mState, mDetached, null, if (mContentItem != null) mContentItem!!.getShortName() else null)
    }

    /**
     * Release all available objects
     */
    open fun release() {
        releaseDataMarshaller()
        // The scene view is unhooked from media, renderer and listeners, and then dropped.
        releaseSceneView()
        releaseRenderer()
        releaseScene()
        releaseHeads()
        releaseHelpers()
        mDetached = false
        // The state is zeroed after releaseRenderer and releaseScene have cleared their own bits.
        // releaseHelpers has already reset mMediaFile and mBackPressed, so no scene can be created
        // again until onMediaReady supplies a file.
        mState = 0
    }

    /**
     * Clear data marshaller listener if possible
     */
    open fun releaseDataMarshaller() {
        if (mPositionDataMarshaller != null) {
            mPositionDataMarshaller!!.clearListener()
        }
    }

    /**
     * Release [RLDirector.sceneView]
     */
    open fun releaseSceneView() {
        if (sceneView == null) return
        if (sceneView != null) sceneView!!.setMediaFile(null)
        if (sceneView != null) sceneView!!.removeRenderer()
        if (sceneView != null) sceneView!!.setSurfaceTextureListener(null)
        if (sceneView != null) {
            sceneView!!.setOnAttachDetachListener(null)
        }
        sceneView = null
    }

    open fun releaseRenderer() {
        if (mRenderer == null) return
        logStage(TAG, "   releaseRenderer")
        // Clears the same bit 16 that onRLRendererSetup sets. When there is no renderer the method
        // returns above, and the state is left as it is.
        removeFromState(16)
        if (sceneView != null) sceneView!!.removeRenderer()
        // The lifecycle listener is removed before release() is called on the renderer.
        if (mRenderer != null) mRenderer!!.setRLRendererLifecycle(null)
        if (mRenderer != null) mRenderer!!.release()
        mRenderer = null
    }

    /**
     * Release [RLDirector.scene]
     */
    open fun releaseScene() {
        if (mScene == null) return
        removeFromState(8)
        // The scene being dropped is marked not ready before the reference is cleared.
        if (mScene != null) mScene!!.setReady(false)
        mScene = null
    }

    open fun releaseHeads() {
        mHeads.clear()
        // The callback is removed before the pending requests are cancelled.
        if (mHeadLoader != null) mHeadLoader!!.setCallback(null)
        if (mHeadLoader != null) mHeadLoader!!.cancelRequests()
    }

    open fun releaseHelpers() {
        mFirstFrameFromRendererAcquired = false
        mPausedByUser = false
        mBackPressed = false
        mSceneIsInCreation = false
        mMediaFile = null
        mAssetUrl = null
    }

    abstract fun onCreateScene(mediaFile: File?, assetUrl: String?)
    fun maybeCreateScene() {
        if (!isOkToCreateScene) return
        mSceneIsInCreation = true
        onCreateScene(mediaFile, mAssetUrl)
    }

    /**
     * Indicates is it ok to create scene
     *
     * @return `true` if all preconditions for scene creation reached
     */
    open val isOkToCreateScene: Boolean
        get() {
            // Each clause blocks a second onCreateScene call: mSceneIsInCreation stays true from
            // maybeCreateScene until onSceneCreated or onSceneFailedToCreate resets it, and scene
            // stays null until onSceneCreated stores the new one.
            val isOk = (mShouldAnimate   // animation running
                    && scene == null // scene hasn't been created
                    && !mSceneIsInCreation // scene creation process isn't running
                    && !mDetached  // view is attached
                    && !mBackPressed  // user hasn't pressed Back button
                    && mediaFile != null) // media is ready
            logStage(TAG, "   isOkToCreateScene", debuggable,
                    "is OK? $isOk; " +
                            "mShouldAnimate: $mShouldAnimate; " +
                            "mSceneIsInCreation: $mSceneIsInCreation " +
                            "mScene $scene; " +
                            "mDetached: $mDetached; " +
                            "mBackPressed $mBackPressed; " +
                            "mMediaFile: $mediaFile")

            return isOk
        }

    /**
     * Adds to state any pending process
     *
     * @param stateValue selected state process value
     */
    fun addToState(stateValue: Int) {
        // Bits are OR-ed in, so adding a bit that is already set changes nothing. For example, 2
        // added to 32 gives 34.
        mState = mState or stateValue
    }

    /**
     * Removes process from state
     *
     * @param stateValue selected state process value
     */
    fun removeFromState(stateValue: Int) {
        // Example: 34 with 2 removed gives 32. Removing a bit that is not set leaves the state
        // unchanged.
        mState = mState and stateValue.inv() // inverting the mask
    }

    /**
     * Triggers head change process by [HeadsChanger]
     *
     * @param head [Head] value to be used in the action
     */
    fun onHeadChanged(head: Head) {
        logStage(TAG, "   onHeadChanged", debuggable, "head: $head")
        // contextRef.get() returns null once the context has been collected, and that value is
        // passed on as is.
        val changer = HeadsChanger(contextRef.get())
        changer.setCallback(this)
        // This overload always changes role 0. Bit 4 is cleared as soon as the change is started,
        // not when it finishes.
        changer.change(0, head)
        removeFromState(4)
    }

    /**
     * Triggers head change process by [HeadsChanger]
     *
     * @param roleIndex index of the head's role to be changed
     * @param head      [Head] value to be used in the action
     */
    fun onHeadChanged(roleIndex: Int, head: Head?) {
        logStage(TAG, "   onHeadChanged", debuggable, "roleIndex: $roleIndex head: $head")
        val changer = HeadsChanger(contextRef.get())
        changer.setCallback(this)
        if (head == null) changer.change(roleIndex, null)
        else changer.change(roleIndex, head)
        // Bit 4 is cleared right after the change is started.
        removeFromState(4)
    }

    /*
    ----------------------- HeadsChanger Callback Implementation ------------------------------
     */
    /**
     * Adds `bitmaps` of the chosen heads into [RLDirector.mHeads] storage
     *
     * @param roleIndex an index of heads set
     * @param bmps      a head set being set
     */
    override fun onHeadChangedByUser(roleIndex: Int, bmps: HeadBitmaps) {
        mHeads[roleIndex] = bmps
    }

    /**
     * Calculates point on the scene multiplying the point on the screen by scale
     *
     * @param viewPoint point on the screen
     * @return point on scene
     */
    fun scenePointForViewPoint(viewPoint: PointF): PointF {
        // Without a sceneView the result is the point (0, 0).
        var result = PointF(0f, 0f)
        if (sceneView != null) {
            // Requires scene and its frameSize to be non-null whenever sceneView is set; otherwise
            // !! throws. With a frame 1080 wide shown in a 540-wide view, scaleX is 2, so view x
            // 100 maps to scene x 200.
            val scaleX = scene!!.frameSize!!.width / sceneView!!.width
            val scaleY = scene!!.frameSize!!.height / sceneView!!.height

            // Convert pointer event location on the screen to pointer event location on the scene
            result = PointF(viewPoint.x * scaleX, viewPoint.y * scaleY)
        }
        return result
    }

    /**
     * Calculates rectangle on the screen of the head in the scene
     *
     * @param sceneRect a rectangle around the player of the head in the scene
     * @return rectangle on the screen of the head in the scene
     */
    fun viewRectForSceneRect(sceneRect: RectF): RectF {
        // Without a sceneView the result is an empty RectF.
        var result = RectF()
        if (sceneView != null) {
            // Same preconditions as scenePointForViewPoint. Scene values are divided by the scale:
            // with scaleX 2, a scene left of 200 becomes 100 in the view.
            val scaleX = scene!!.frameSize!!.width / sceneView!!.width
            val scaleY = scene!!.frameSize!!.height / sceneView!!.height

            // Convert rectangle on the scene to rectangle on the screen
            result = RectF(sceneRect.left / scaleX,
                    sceneRect.top / scaleY,
                    sceneRect.right / scaleX,
                    sceneRect.bottom / scaleY)
        }
        return result
    }

    /**
     * Method `onTabSelected` is used to notify director about switching of the tab to selected mode
     * Sets [RLDirector.mTabUnselected] to `false`
     */
    open fun onTabSelected() {
        mTabUnselected = false
        logStage(TAG, "   onTabSelected")
    }

    /**
     * Method `onTabUnselected` is used to notify director about switching of the tab to unselected mode
     * Sets [RLDirector.mTabUnselected] to `true`
     */
    open fun onTabUnselected() {
        mTabUnselected = true
        logStage(TAG, "   onTabUnselected")
    }

    //region Helpers
    /**
     * Utility function to print debug logs upon
     * some process processions
     * @param tag    is simplified tag name
     * @param stage  is basic name of stage being logged
     * @param showIt is show if stage extra information
     * @param extra  is extra information
     */
    fun logStage(tag: String, stage: String, showIt: Boolean = false, extra: String? = null) {
        // Calls that omit showIt never log. The others log only when debuggable is true, and it is
        // a constant false here.
        if (!showIt) return
        Log.d(tag, "$stage; " + (extra ?: "") + " th= " + Thread.currentThread().name + "; " +
                "contentItem: " + (if (mContentItem != null) mContentItem!!.getShortName() else null) + "; " +
                "state: $stateString; " +
                "fr: $fragmentName; " +
                "@this : $this; "
        )
    }

    val stateString: String
        get() = Integer.toBinaryString(mState)
    var fragmentName: String? = null
    var applicationPreferences: ApplicationPreferences? = null
        set(applicationPreferences) {
            field = applicationPreferences
        }

    companion object {
        @JvmField
        val debuggable = false
        @JvmField
        val TAG: String = Log.getNormalizedTag(RLDirector::class.java)
    }
}
