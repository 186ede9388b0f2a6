/*
 * Shows an e-card thumbnail row inside the base card holder. processAsset lazily creates a
 * thumbnail director, registers this holder as its scene listener and feeds it the card, a
 * one-cast variation and the castings. The director's first-frame callback reveals the watermark
 * note that bind hid. recycle hands the director to the manager so the next processAsset builds a
 * fresh one. A tap either goes straight to sharing with the single head cast in, or opens the card
 * preview.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.app.Activity
import android.view.View
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnRecycleRequestedEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.SearchableViewModel
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import io.reactivex.subjects.PublishSubject

class EcardRowViewHolder(viewItem: View, clickSubject: PublishSubject<*>, fragmentName: String) :
    BaseCardViewHolder(viewItem, clickSubject, fragmentName) {

    override lateinit var activity: Activity
    override lateinit var viewItem: View
    override lateinit var mRLDirectorManager: RLDirectorManager

    lateinit var mWatermarkNoteView: View
    private var mDirector: RLCardThumbDirector? = null

    var categoryName: String? = null

    /**
     * Built anew on each read, with a cast-count list holding a single 1.
     */
    override val cardVariation: CardVariation
        get() = CardVariation().apply {
            setCastCount(listOf(1))
        }

    /**
     * Throws a NullPointerException if the card, its assets or the thumbnail is missing, so read
     * it only after a card is bound.
     */
    override val mainAsset: Asset
        get() = mCard!!.assets!!.thumbnail!!

    override var width = 0.0
    override var height = 0.0

    override var isFeaturedVideo = false
    override var artworkRatio = 0f
    override var notRatio = false

    override fun bind(item: BaseCardViewItem, fragmentName: String?) {
        // Passes null rather than the given fragment name to the base bind.
        super<BaseCardViewHolder>.bind(item, null)
        mWatermarkNoteView.visibility = View.GONE // wait until video is ready
    }

    override fun mainClickBehavior(): Runnable = Runnable {
        val card = mCard ?: return@Runnable
        val actors = mActors
        val cardItem = mViewModel as? CardViewItem

        // The autocast shortcut needs all four conditions here plus a head with hasJawcut below.
        // If any of them fails, the tap falls through to the card preview.
        if (cardItem != null
            && cardItem.autocast
            && card.isSingleCast()
            && actors is BaseContentViewItem.Actors.SingleHead
        ) {
            val head = actors.head
            if (head.hasJawcut) { // autocast
                // Slot 0 maps to the head id, so castings.size is 1 in the intent extras.
                val castings = hashMapOf(0 to head.id)
                val extras = CastCardActivity.getIntent(context, card, castings.size, castings).extras
                ShareCardActivity.launch(context, card, castings, extras)
                return@Runnable
            }
        }
        CardPreviewActivity.launch(context, card, categoryName)
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()

        // Posted so the visibility change runs on the UI thread. The note stays hidden when the
        // view model carries an overridden behavior.
        itemView.post {
            val model: SearchableViewModel? = mViewModel
            if (model?.overriddenBehavior == null) {
                mWatermarkNoteView.visibility = View.VISIBLE
            }
        }
    }

    override fun processAsset(fragmentName: String?) {

        // The director is reused across rebinds until recycle clears it.
        if (mDirector == null) {
            mDirector = mRLDirectorManager.createCardThumbDirector(mSceneView, this.fragmentName)
        }

        mDirector?.prepare()
        // Set before processAsset so the first-frame callback reaches this holder.
        mDirector?.sceneViewReadyListener = this

        val variation = cardVariation
        val castings = createCastings()
        // The fragmentName parameter must be non-null here, unlike the constructor value used to
        // create the director.
        mDirector?.processAsset(
            mSceneView as ThumbnailSceneView, fragmentName!!, mCard!!,
            variation,
            @Suppress("UNCHECKED_CAST") (castings as Map<Head, String>)
        )
    }

    override fun recycle() {
        mRLDirectorManager.processEvent(
            OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        // Cleared so a later processAsset creates a new director instead of reusing the one handed
        // to the manager.
        mDirector = null
    }
}
