/*
 * Director that plays a raw video resource in a TestCodecVideoSceneView to check the device codec
 * and passes the result to an outside listener. processAsset resets the state, attaches to the
 * view and loads the resource through AssetFileLoader, with the director as callback.
 * isOkToCreateRenderer and isOkToRenderScene gate building and running the test renderer. No heads
 * are cast. onRelease tears down the player, renderer, view, scene and loader.
 */
package com.jalsanor.android.messages.directors.utils

import android.content.Context

import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.directors.base.RLDirectorState
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer
import com.jalsanor.android.render_library.renderers.RLVideoRenderer
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener
import com.jalsanor.android.render_library.widgets.TestCodecVideoSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView

class RLUtilityAVCDirector(context: Context) : RLAVCDirector(context), CheckingCodecListener {
    private val TAG = JJLog.getNormalizedTag("RLUtilityAVCDirector")

    /**
     * isOkToRenderScene compares the director state to this by equality, so rendering starts only
     * at exactly this combined state: media 1, renderer 4, renderer ready 8 and set up 16.
     */
    @JvmField
    val STATE_READY = 29

    /**
     * Overrides the base getter, so code that reads the ready state through it gets 29.
     */
    override fun getSTATE_READY(): Int = STATE_READY

    var mCheckingCodecListenerExternal: CheckingCodecListener? = null


    fun processAsset(sceneView: TestCodecVideoSceneView, rawResId: Int, checkingCodecListener: CheckingCodecListener) {

        this.sceneView = sceneView
        // Kept only until the first codecChecked call, which clears it.
        mCheckingCodecListenerExternal = checkingCodecListener

        sceneView.setOnAttachDetachListener(this)
        sceneView.surfaceTextureListener = null

        // A fresh state object drops any flags left from an earlier asset.
        mDirectorState = RLDirectorState()
        // No RLDirectorManager scroll state reaches this director, so it animates from the start.
        mShouldAnimate = true

        mDetached = false
        val loader = AssetFileLoader(sceneView.context)
        mAssetFileLoader = loader
        loader.mCallback = this
        loader.load(rawResId)


    }


    /**
     * Requiring a null mRenderer means a renderer is built at most once until onRelease clears it.
     */
    override fun isOkToCreateRenderer() = mShouldAnimate && !mDetached && mMediaFile != null && mScene != null && mRenderer == null

    /**
     * A null renderer passes the mReleased clause, since null != true; the other clauses still
     * need media, a scene, a surface and the exact ready state.
     */
    override fun isOkToRenderScene() = !mDetached && mMediaFile != null && mScene != null && mDirectorState.value == STATE_READY && (mRenderer as RLVideoRenderer?)?.mReleased != true && mSurfaceTexture != null && !mExoPlayerStarting

    override fun onCreateRenderer() {
        mRenderer = RLTestCodecVideoRenderer(contextRef.get(), mScene, this)
        mRenderer.mRLRendererLifecycle = this

        //noinspection ConstantConditions
        (sceneView as VideoSceneView?)?.setRenderer(mRenderer)

        mDirectorState.plusAssign(4)

        sceneViewReadyListener?.state(mContentItem?.name, mDirectorState.value, mDetached)

    }


    /**
     * The codec check casts no heads, so this always succeeds and never adds flag 2.
     */
    override fun isAllHeadsCasted(): Boolean {
        return true
    }

    override fun codecChecked(checked: Boolean) {

        // Forwards one result and then drops the listener, so later calls reach no one.
        mCheckingCodecListenerExternal?.codecChecked(checked)
        mCheckingCodecListenerExternal = null

    }

    fun onRelease() {

        // The player wrapper is released before the renderer, view, scene and heads, and the view
        // is told the check ended with true whatever the outcome.
        releaseWrapperImmediately()

        (sceneView as TestCodecVideoSceneView?)?.codecChecked(true)

        releaseRenderer()
        mRenderer = null
        releaseSceneView()
        sceneView = null
        releaseScene()
        releaseHeads()

        releaseHeads()
        mAssetFileLoader?.mCallback = null
        mAssetFileLoader = null

        mEventListener?.release()

        mEventListener = null
        mExoPlayerWrapper = null
        mExoPlayerStarting = false
    }
}
