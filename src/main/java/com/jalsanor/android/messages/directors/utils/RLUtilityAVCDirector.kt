package com.jalsanor.android.messages.directors.utils

import android.content.Context

import com.bumptech.glide.Glide
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.VideoTarget
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer
import com.jalsanor.android.render_library.renderers.RLVideoRenderer
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener
import com.jalsanor.android.render_library.v2.widgets.TestCodecVideoSceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView

class RLUtilityAVCDirector(context: Context) : RLAVCDirector<ContentItem>(context), CheckingCodecListener {
    private val TAG = Log.getNormalizedTag(RLUtilityAVCDirector::class.java)

    /**
     * isOkToRenderScene compares mState to this by equality, so rendering starts only at exactly
     * this combined state.
     */
    override val STATE_READY = 122

    var mCheckingCodecListenerExternal: CheckingCodecListener? = null


    /**
     * Plays rawResId only to check the codec; the result goes once to checkingCodecListener.
     */
    fun processAsset(sceneView: TestCodecVideoSceneView, rawResId: Int, checkingCodecListener: CheckingCodecListener) {

        setSceneView(sceneView)
        mCheckingCodecListenerExternal = checkingCodecListener

        sceneView.setOnAttachDetachListener(this)
        sceneView.setSurfaceTextureListener(null)

        setMState(0)

        if (mShouldAnimate) addToState(32)

        setMDetached(false)
        setMVideoTarget(VideoTarget("test_codec"))

        if (mVideoTarget != null) {
            mVideoTarget?.setDirectorCallback(this)
        }
        Glide.with(contextRef.get()).load(rawResId).downloadOnly(mVideoTarget)


    }


    /**
     * Allows a single renderer: creation is refused while mRenderer is set.
     */
    override fun isOkToCreateRenderer() = !mDetached && mMediaFile != null && mScene != null && mRenderer == null

    /**
     * Also needs a renderer that is not released, a surface, and no player start in progress.
     */
    override fun isOkToRenderScene() = !mDetached && mMediaFile != null && mScene != null && mState == STATE_READY && mRenderer?.isReleased != true && mSurfaceTexture != null && !mExoPlayerStarting

    override fun maybeCreateRenderer() {
        if (!mShouldAnimate) return
        if (!isOkToCreateRenderer()) return

        setMRenderer(RLTestCodecVideoRenderer(contextRef.get(), mScene, this))
        val videoRenderer = mRenderer as RLVideoRenderer?
        videoRenderer?.setRLRendererLifecycle(this)

        //noinspection ConstantConditions
        (sceneView as VideoSceneView?)?.setRenderer(mRenderer)

        // Marks the renderer as created, then reports the new state to the listener.
        addToState(8)

        sceneViewReadyListener?.state(mState, mDetached, null, mContentItem?.name)

    }


    /**
     * The codec check casts no heads, so this always succeeds and never adds flag 4.
     */
    override fun isAllHeadsCasted(): Boolean {
        return true
    }

    override fun codecChecked(checked: Boolean) {

        mCheckingCodecListenerExternal?.codecChecked(checked)
        // Cleared so the external listener is told at most once per processAsset.
        mCheckingCodecListenerExternal = null

    }

    fun onRelease() {

        releaseWrapperImmediately()

        (sceneView as TestCodecVideoSceneView?)?.onCodecChecked()

        releaseRenderer()
        setMRenderer(null)
        releaseSceneView()
        setSceneView(null)
        releaseScene()
        releaseHeads()

        releaseHeads()
        // Detached so a download that finishes after release does not call back into this
        // director.
        mVideoTarget?.setDirectorCallback(null)
        setMVideoTarget(null)

        mEventListener?.release()

        setMEventListener(null)
        setMExoPlayerWrapper(null)
        setMExoPlayerStarting(false)
    }
}
