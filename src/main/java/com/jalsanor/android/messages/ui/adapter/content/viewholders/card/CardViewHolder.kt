/*
 * Shows a card item as a thumbnail drawn by a card-thumb director, and on tap opens either a share
 * flow or a preview. Its dependencies are injected from the app component in init. Bind hides the
 * watermark note, which comes back after the first rendered frame unless the view model overrides
 * behaviour. processAsset makes the director lazily and reuses it until recycle gives it back to
 * the director manager and clears it, so the next processAsset builds a new one.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.card

import android.view.View
import androidx.annotation.CallSuper
import butterknife.BindView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.card.RLCardThumbDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseCardViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseCardViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.CardViewModel
import com.jalsanor.android.render_library.v2.widgets.ThumbnailSceneView
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

open class CardViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>,
    fragmentName: String
) : BaseCardViewHolder(itemView, clickSubject, fragmentName) {

    @Inject
    override lateinit var mRLDirectorManager: RLDirectorManager
    private var mDirector: RLCardThumbDirector? = null
    @BindView(R.id.watermark_note_view)
    lateinit var mWatermarkNoteView: View

    init {
        // Injection runs in init, so mRLDirectorManager is set before any bind or processAsset
        // call.
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    override fun bind(viewModel: BaseCardViewModel, fragmentTAG: String?) {
        super.bind(viewModel, fragmentTAG)
        // Hidden on every bind so a reused holder does not show the note before its new scene has
        // rendered.
        mWatermarkNoteView.visibility = View.GONE
    }

    override fun processAsset(assetUrl: String) {
        // Created once and reused across calls; recycle sets it back to null so that a fresh
        // director is made afterwards.
        if (mDirector == null) {
            mDirector =
                mRLDirectorManager.createCardThumbDirector(mSceneView,
                                                           fragmentName)
        }
        mDirector?.prepare()
        mDirector?.setSceneViewReadyListener(this)
        // This needs mSceneView to be a ThumbnailSceneView and mCard to be non-null, or the cast
        // or !! throws.
        mDirector?.processAsset(
            mSceneView as ThumbnailSceneView,
            assetUrl,
            mCard!!,
            getCardVariation(),
            createCastings()
        )
    }

    override

    /**
     * Throws if mCard or its assets is null.
     */
    fun getMainAsset(): Asset = mCard!!.assets!!.thumbnail

    @CallSuper
    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // Posted to the view's message queue, so the visibility change runs on the main thread
        // after the current callback.
        itemView.post {
            if (mViewModel?.getOverriddenBehavior() == null) mWatermarkNoteView.visibility = View.VISIBLE
        }
    }

    override fun recycle() {
        super.recycle()
        // The director is handed to the manager with the recycle event before the reference is
        // dropped.
        mRLDirectorManager.processEvent(RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector))
        mDirector = null
    }

    override fun mainClickBehavior(): Runnable = Runnable {
        mCard?.let { card ->
            val actors = mActors
            (mViewModel as? CardViewModel)?.run {
                // Autocast only applies to single-cast cards with a single head.
                if (getAutocast() && card.isSingleCast
                    && actors is BaseContentViewModel.Actors.SingleHead) {
                    // Only a head with hasJawcut takes the share path. castings maps cast slot 0
                    // to that head's id, e.g. {0 to headId}, with size 1. The extras from
                    // CastCardActivity's intent for it go to ShareCardActivity.
                    if (actors.head.hasJawcut) {
                        val castingIndex = 0
                        val headId = actors.head.id
                        val castings = hashMapOf(castingIndex to headId)
                        val args = CastCardActivity.getIntent(context,
                                                              card,
                                                              castings.size,
                                                              castings).extras
                        ShareCardActivity.launch(context, card, castings, args)
                        return@Runnable
                    }
                }
            }

            // Reached when the model is not a CardViewModel, autocast is off, the card is not
            // single-cast, the actors are not a single head, or the head has no jawcut.
            CardPreviewActivity.launch(context, card)
        }
    }

    /**
     * Always asks for a single-cast variation, with castCount set to [1].
     */
    override fun getCardVariation(): CardVariation = CardVariation().apply {
        castCount = listOf(1)
    }
}
