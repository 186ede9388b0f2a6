/*
 * Base view holder for cards whose main asset is a video. It picks a card variation, builds a
 * director once per binding, and passes it the asset and castings through the subclass hook. The
 * director lives until recycle reports it to the director manager and clears it, so the next
 * processAsset builds a fresh one.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.view.View

import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.base.RLDirector
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.render_library.v2.widgets.SceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView

import io.reactivex.subjects.PublishSubject

abstract class BaseAVCViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>, fragmentName: String
) : BaseCardViewHolder(itemView, clickSubject, fragmentName) {
    var mDirector: RLDirector<*, *, *>? = null

    init {
        // Preview videos in the list play muted
        if (mSceneView is VideoSceneView) {
            (mSceneView as VideoSceneView).setPlayAudio(false)
        }
    }

    override fun getMainAsset(): Asset {
        return getCardVariation().assets.video
    }

    override fun getCardVariation(): CardVariation {
        // Throws if the card, its variations map or the entry keyed by castCount is missing.
        return mCard!!.variations!![castCount]!!
    }

    /**
     * The smallest cast count as text, used as the variation key; for counts 3, 1 and 2 it is "1".
     */
    val castCount: String
        get() = mCard!!.castCount.min().toString()

    override fun processAsset(assetUrl: String) {
        val sceneView = mSceneView
        if (mDirector == null) {
            // The director is reused on later calls until recycle clears it.
            mDirector = createDirector(sceneView)
        }
        if (mDirector != null) {
            mDirector!!.prepare()
            mDirector!!.setSceneViewReadyListener(this)
        }
        processAssets(mDirector, assetUrl, createCastings())
    }

    abstract fun processAssets(
        director: RLDirector<*, *, *>?,
        assetURL: String?,
        castings: Map<Int, Head>
    )

    override fun mainClickBehavior(): Runnable {
        return Runnable {
            // Reads the card at click time, not when the Runnable was built.
            val card = mCard
            if (card != null) {
                CardPreviewActivity.launch(context, card)
            }
        }
    }

    override fun recycle() {
        mRLDirectorManager.processEvent(
            RLDirectorEvent.OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        // Cleared after the event so that processAsset creates a new director next time.
        mDirector = null
    }

    abstract fun createDirector(sceneView: SceneView?): RLDirector<*, *, *>
}
