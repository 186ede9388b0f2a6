/*
 * Binds a card whose main asset is the video of its variation, played through a director that
 * subclasses create and feed. processAsset creates the director on first use, prepares it,
 * registers this holder for scene readiness and hands the castings to processAssets. recycle sends
 * a recycle-requested event with the director to the manager and clears the field, so the next
 * bind builds a new director.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders

import android.view.View
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject

abstract class BaseAVCViewHolder(
    itemView: View,
    clickSubject: PublishSubject<*>?,
    fragmentName: String
) : BaseCardViewHolder(itemView, clickSubject, fragmentName) {

    @JvmField
    var mDirector: RLBaseDirector? = null

    /**
     * Audio is turned off only when the scene view is a VideoSceneView.
     */
    init {
        (mSceneView as? VideoSceneView)?.setPlayAudio(false)
    }

    override val cardVariation: CardVariation
        get() {
            val card = mCard!!
            // The variation is keyed by the smallest cast count as text: cast counts [2, 1] pick
            // key "1". A missing card, variation map or key throws.
            return card.variations!![card.castCount.minOrNull().toString()]!!
        }

    override val mainAsset: Asset
        get() = cardVariation.assets.video

    /**
     * Opens the bound card's preview; with no card bound, the click does nothing.
     */
    override fun mainClickBehavior(): Runnable {
        return Runnable { CardPreviewActivity.launch(context, mCard ?: return@Runnable, "") }
    }

    final override fun processAsset(path: String?) {
        val sceneView = mSceneView

        if (mDirector == null) {
            mDirector = createDirector(sceneView)
        }

        mDirector?.prepare()

        mDirector?.sceneViewReadyListener = this

        processAssets(mDirector, path, createCastings())
    }

    abstract fun processAssets(director: RLBaseDirector?, assetName: String?, castings: Map<*, *>)

    abstract fun createDirector(sceneView: SceneView): RLBaseDirector?

    override fun recycle() {
        mRLDirectorManager.processEvent(RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector))
        mDirector = null
    }
}
