/*
 * Binds a card thumbnail cell. It lazily creates a thumbnail director from the shared manager,
 * then passes it the card, a fixed single-cast variation and the castings. When the cell is
 * recycled, the director goes back to the manager. The watermark note is hidden on bind and shown
 * after the first frame only if the item has no overridden behaviour. A click goes straight to
 * sharing for an auto-cast single-head card and otherwise opens the card preview.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders.card

import android.app.Activity
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView

import io.reactivex.subjects.PublishSubject

class CardViewHolder(
    view: View,
    subject: PublishSubject<*>,
    fragmentName: String,
    override val activity: Activity,
    override val notRatio: Boolean,
) : BaseCardViewHolder(view, subject, fragmentName) {

    override val height: Double = 4.15
    override val width: Double = 2.75
    internal override val mRLDirectorManager: RLDirectorManager =
        JJApp.getAppComponent(view.context).rLDirectorManagerProvider.get()
    val mWatermarkNoteView: View = view.findViewById(R.id.watermark_note_view)
    override val viewItem: View = view.findViewById(R.id.container)
    override val artworkRatio: Float = ResourcesCompat.getFloat(
        view.context.resources, R.integer.ecard_thumbnail_ratio
    )
    /**
     * Created by the first processAsset after construction or recycle, then reused until recycle
     * clears it.
     */
    var mDirector: RLCardThumbDirector? = null

    /**
     * A new variation is built on every read, always with a cast count of one.
     */
    override val cardVariation: CardVariation
        get() = CardVariation().also {
            it.setCastCount(listOf(1))
        }

    override val mainAsset: Asset
        get() = mCard!!.assets!!.thumbnail!!

    override val isFeaturedVideo: Boolean
        get() = false

    override fun bind(item: BaseCardViewItem, contextData: String?) {
        // Context data is dropped here; the parent always receives null.
        super.bind(item, null)
        mWatermarkNoteView.visibility = View.GONE
    }

    override fun mainClickBehavior(): Runnable {
        return Runnable {
            val card = mCard ?: return@Runnable
            val actors = mActors
            val vm = mViewModel
            // Auto-cast single-head cards straight to sharing when the head has a jawcut
            (vm as? CardViewItem)?.takeIf {
                it.autocast && card.isSingleCast() &&
                    actors is BaseContentViewItem.Actors.SingleHead && actors.head.hasJawcut
            }?.let {
                // Maps cast slot 0 to that head's id, so the cast intent gets a castings size of
                // 1.
                val castings = hashMapOf(0 to (actors as BaseContentViewItem.Actors.SingleHead).head.id)
                ShareCardActivity.launch(
                    context, card,
                    castings,
                    CastCardActivity.getIntent(context, card, castings.size, castings).extras
                )
            } ?: CardPreviewActivity.launch(context, card, "")
        }
    }

    override fun processAsset(assetServerUrl: String?) {
        if (mDirector == null) mDirector =
            mRLDirectorManager.createCardThumbDirector(mSceneView, fragmentName)
        mDirector?.prepare()
        mDirector?.sceneViewReadyListener = this
        val cardVariation = cardVariation
        val castings = createCastings()
        // Needs a non-null server url and card; the castings map is cast unchecked to Head keys.
        mDirector?.processAsset(
            mSceneView as ThumbnailSceneView, assetServerUrl!!, mCard!!, cardVariation,
            @Suppress("UNCHECKED_CAST") (castings as Map<Head, String>)
        )
    }

    override fun recycle() {
        mRLDirectorManager.processEvent(
            RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector)
        )
        // Clearing the field makes the next processAsset create a fresh director instead of
        // reusing the recycled one.
        mDirector = null
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // Posted to the view's queue, so the visibility change runs on the main thread after this
        // callback returns.
        itemView.post {
            if (mViewModel?.overriddenBehavior == null) {
                mWatermarkNoteView.visibility = View.VISIBLE
            }
        }
    }
}
