/*
 * Abstract RecyclerView view holder for a card: it shows a pulsing placeholder image over a
 * colored background until its SceneView reports a first frame, then hides both. bind stores the
 * view model, actors and extra info, then recolors the background, replaces the click
 * subscription, clears the scene's media file, shows the placeholder and starts asset loading.
 * Subclasses supply the main asset, card variation, director manager and processAsset, which runs
 * only when the asset URL is non-empty and actors are set. Clicks go into the shared clickSubject
 * as ContentClickEvent values.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.jakewharton.rxbinding3.view.RxView
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseCardViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseContentViewModel
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.v2.widgets.SceneView

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.File

abstract class BaseCardViewHolder(
        view: View,
        val clickSubject: PublishSubject<ContentClickEvent>,
        val fragmentName: String
) :
        RecyclerView.ViewHolder(view),
        RecycleableSceneViewHolder,
        SceneView.OnSceneViewReadyListener,
        SearchableViewHolder {

    val TAG = Log.getNormalizedTag(BaseCardViewHolder::class.java)

    @BindView(R.id.scene_view)
    lateinit var mSceneView: SceneView
    @BindView(R.id.image_view)
    lateinit var mImageView: ImageView
    @JvmField
    @BindView(R.id.debug_tv)
    var mDebugTextView: TextView? = null
    @BindView(R.id.background)
    lateinit var mBackgroundView: View
    @BindView(R.id.container)
    lateinit var mImageContainer: RatioFrameLayout

    var mCard: Card? = null
        private set
    var mActors: BaseContentViewModel.Actors? = null
        private set
    private var clickDisposable: Disposable? = null

    var mViewModel: BaseCardViewModel? = null
        private set
    var mAdditionalInfo: String? = null
        private set

    val context: Context
        get() = itemView.context

    /**
     * The views must be bound here before anything else, because the lateinit view fields throw if
     * read before ButterKnife.bind assigns them.
     */
    init {
        ButterKnife.bind(this, view)
        mSceneView.setWatermark(Watermark.NONE)
    }

    open fun bind(
            viewModel: BaseCardViewModel, additionalInfo: String? = null
    ) {
        mCard = viewModel.item
        mActors = viewModel.actors
        mViewModel = viewModel
        mAdditionalInfo = additionalInfo
        mBackgroundView.setBackgroundColor(viewModel.backgroundColor)
        bindOnClickListener(viewModel)
        // The scene's media is cleared before the placeholder is shown and the new asset loads, so
        // a reused holder starts from an empty scene.
        prepareSceneViewForReuse()
        loadWaitingAnimation()
        loadAsset()
    }

    open fun prepareSceneViewForReuse() {
        mSceneView.mediaFile = null
    }

    fun loadWaitingAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.pulse)
        mImageView.setAnimation(animation)
        mImageView.setImageResource(R.drawable.loading_placeholder)
        mImageView.visibility = View.VISIBLE
        mBackgroundView.visibility = View.VISIBLE
    }

    fun loadAsset() {
        val asset = getMainAsset()
        setContainerRatio(asset)

        val url = asset.cdnUrl
        // An empty URL or null actors ends loading after the ratio is set, which leaves the
        // placeholder showing.
        if (url.isEmpty()) {
            return
        }
        if (mActors == null) {
            return
        }
        processAsset(url)
    }

    /**
     * For a 400 by 200 asset the ratio is 400 / (200 / 2f) = 4.0.
     */
    fun setContainerRatio(asset: Asset) {
        val width = asset.width
        val height = asset.height

        // Ratio is computed against half of the asset height
        mImageContainer.ratio = width / (height / 2f)
    }

    /**
     * Picks the casting call by actors variant, always passing the subclass's card variation; with
     * no actors the result is an empty map.
     */
    fun createCastings(): Map<Int, Head> {
        return when (val actors = mActors) {
            null -> mapOf()
            is BaseContentViewModel.Actors.SingleHead -> mRLDirectorManager.createCasting(actors.head, getCardVariation())
            is BaseContentViewModel.Actors.HeadsByRole -> mRLDirectorManager.createCasting(actors.heads, getCardVariation())
            is BaseContentViewModel.Actors.HeadIdsByRole -> mRLDirectorManager.createCastingByHeadIds(actors.castings, getCardVariation())
        }
    }

    fun bindOnClickListener(viewModel: BaseCardViewModel) {
        val teardown: (Disposable) -> Unit = {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        // Disposing the old subscription stops a reused holder from emitting events for the view
        // model it showed before; teardown skips subscriptions that are already disposed.
        clickDisposable?.run(teardown)
        // The runnable is built when each click happens, from the viewModel captured here, and the
        // event is pushed into clickSubject inside doOnNext; subscribe is called with no error
        // handler.
        clickDisposable = RxView.clicks(itemView)
            .map { makeClickRunnable(viewModel, context) }
            .map { ContentClickEvent(it) }
            .doOnNext { clickSubject.onNext(it) }
            .subscribe()

    }

    override fun onFirstFrameReady() {
        // The view changes are posted to the item view's message queue, so they run on the UI
        // thread in order with other posted work.
        itemView.post({
            mImageView.setVisibility(View.GONE)
            mBackgroundView.visibility = View.GONE
            mImageView.clearAnimation()
        })
    }

    override fun onVideoEnded() {

    }

    override fun onSceneFailedToCreate() {
        Log.w(TAG, "Scene failed to create $mCard")
    }

    override fun onReleased() {
        // After the scene is released, the placeholder and pulse animation come back so the card
        // looks like it is loading again.
        itemView.post { loadWaitingAnimation() }
    }

    override fun state(index: Int, isReady: Boolean, file: File?, path: String?) {

    }

    override fun recycle() {

    }

    /**
     * Called from loadAsset only with a non-empty URL and non-null mActors.
     */
    abstract fun processAsset(url: String)

    abstract fun getCardVariation(): CardVariation

    abstract fun getMainAsset(): Asset

    abstract val mRLDirectorManager: RLDirectorManager
}
