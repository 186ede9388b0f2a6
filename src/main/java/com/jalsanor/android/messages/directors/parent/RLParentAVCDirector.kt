/*
 * Director that loads a card animation and the cast heads for a chosen card variation into a
 * VideoSceneView. processAsset resets the state and attaches the director to the view. It then
 * starts a Glide download of the raw animation into a VideoTarget and a HeadsLoader load of the
 * castings, with the director as callback for both. isAllHeadsCasted compares the loaded heads
 * with the variation's cast count. prepare clears the variation, so a reused director starts
 * without one.
 */
package com.jalsanor.android.messages.directors.parent

import android.content.Context

import com.bumptech.glide.Glide
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.GhostHeadType
import com.jalsanor.android.messages.utilities.gilde.HeadsLoader
import com.jalsanor.android.messages.utilities.gilde.VideoTarget
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView

class RLParentAVCDirector(context: Context) : RLAVCDirector(context) {
    private val TAG = Log.getNormalizedTag(RLParentAVCDirector::class.java)

    override val STATE_READY = 126

    var mCardVariation: CardVariation? = null

    override fun prepare() {
        super.prepare()
        mCardVariation = null
    }

    fun processAsset(sceneView: VideoSceneView,
                     animationRawRes: Int,
                     contentItem: Card,
                     selectedCardVariation: CardVariation,
                     castings: Map<Int, Head>,
                     additionalInfo: String?) {

        setSceneView(sceneView)
        sceneView.setOnAttachDetachListener(this)
        sceneView.setSurfaceTextureListener(null)

        // State restarts at zero on each call, and flag 32 is added only when mShouldAnimate is
        // already set.
        setMState(0)
        if (mShouldAnimate) addToState(32)

        setMContentItem(contentItem)
        setMDetached(false)
        setMAdditionalInfo(additionalInfo)
        setMVideoTarget(VideoTarget(animationRawRes.toString()))
        if (mVideoTarget != null) {
            mVideoTarget?.setDirectorCallback(this)
        }
        Glide.with(contextRef.get()).load(animationRawRes).downloadOnly(mVideoTarget)
        mCardVariation = selectedCardVariation
        setMHeadLoader(HeadsLoader(sceneView.context, GhostHeadType.YELLOW))
        if (mHeadLoader != null) {
            mHeadLoader?.setCallback(this)
        }
        if (mHeadLoader != null) {
            mHeadLoader?.load(castings)
        }

    }

    override fun isAllHeadsCasted(): Boolean {

        // A null mCardVariation, as after prepare, makes the right side null, so the check is
        // false and no flag is added.
        val success = mHeads.size == (mCardVariation?.castCount)

        if (success) addToState(4)

        return success
    }


}
