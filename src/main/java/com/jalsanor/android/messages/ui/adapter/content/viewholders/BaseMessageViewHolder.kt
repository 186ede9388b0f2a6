/*
 * Shows a message in a grid cell through a scene view, with a pulsing placeholder until the render
 * library reports the first frame. bind stores the item and head, gets a director from the
 * subclass's manager, resubscribes clicks, clears the scene view, registers this holder as its
 * listener and hands the asset to the director. Scene view callbacks hide or restore the
 * placeholder, and recycle hands the director back to the manager.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLDirector
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.directors.message.RLMessageThumbDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.v2.widgets.SceneView
import com.jalsanor.android.render_library.v2.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.File

/**
 * Subclasses supply the director manager; clickSubject receives one event per tap, and
 * fragmentName is passed when each director is created.
 */
abstract class BaseMessageViewHolder(itemView: View,
                                     val clickSubject: PublishSubject<ContentClickEvent>,
                                     private val fragmentName: String) : RecyclerView.ViewHolder(itemView), RecycleableSceneViewHolder, SceneView.OnSceneViewReadyListener, SearchableViewHolder {

    private val TAG = Log.getNormalizedTag(BaseMessageViewHolder::class.java)

    @BindView(R.id.container)
    internal lateinit var mImageContainer: RatioFrameLayout
    @BindView(R.id.background)
    lateinit var mBackgroundView: View
    @BindView(R.id.image_view)
    lateinit var mImageView: ImageView
    @BindView(R.id.debug_tv)
    internal lateinit var mDebugTextView: TextView
    @BindView(R.id.scene_view)
    internal lateinit var mSceneView: SceneView
    var mItem: Message? = null
        private set
    var mHead: Head? = null
        private set
    var mDirector: RLDirector<*, *, *>? = null
        private set
    private var mAdditionalInfo: String? = null
    private var clickDisposable: Disposable? = null

    /**
     * Requires bind to have set a message with assets; otherwise the !! operators throw.
     */
    val mainAsset: Asset
        get() = mItem!!.assets!!.video

    val context: Context
        get() = itemView.context

    /**
     * Views must be bound before any lateinit field is read, so the watermark is set after
     * ButterKnife.bind.
     */
    init {
        ButterKnife.bind(this, itemView)
        mSceneView.setWatermark(Watermark.NONE)
    }

    abstract val mRLDirectorManager: RLDirectorManager

    @CallSuper
    open fun bind(viewModel: MessageViewModel, additionalInfo: String?) {
        mItem = viewModel.item
        mHead = viewModel.head
        mAdditionalInfo = additionalInfo

        // Order matters: the director must exist before prepareSceneViewForReuse registers the
        // listener on it and before loadAsset picks the processAsset overload by its type.
        createRLDirector()
        mBackgroundView.setBackgroundColor(viewModel.backgroundColor)

        bindOnClickListener(viewModel)

        prepareSceneViewForReuse()
        loadWaitingAnimation()
        loadAsset()
    }

    /**
     * A director is reused across binds until recycle clears it, and the scene view's type picks
     * the manager overload. Any other scene view throws, and prepare runs on every call.
     */
    fun createRLDirector() {
        if (mDirector == null) mDirector = when (mSceneView) {
            is VideoSceneView -> mRLDirectorManager.createMessageDirector(mSceneView as VideoSceneView, fragmentName)
            is ThumbnailSceneView -> mRLDirectorManager.createMessageDirector(mSceneView as ThumbnailSceneView, fragmentName)
            else -> throw IllegalArgumentException("Cannot create director for sceneView: $mSceneView")
        }

        mDirector?.prepare()
    }

    fun bindOnClickListener(viewModel: MessageViewModel) {
        // Disposing the old subscription keeps a reused holder from emitting one event per past
        // bind on each tap.
        clickDisposable?.takeUnless { it.isDisposed }?.dispose()
        clickDisposable = itemView.clicks()
                .map { makeClickRunnable(viewModel, context) }
                .map { ContentClickEvent(it) }
                .doOnNext { clickSubject.onNext(it) }
                .subscribe()
    }


    @CallSuper
    open fun prepareSceneViewForReuse() {
        // Clears the previous message's media so a recycled cell does not show stale content.
        mSceneView.setMediaFile(null)
        mDirector?.setSceneViewReadyListener(this)
    }

    fun loadWaitingAnimation() {
        // Set up waiting placeholder until scene will be ready
        val animation = AnimationUtils.loadAnimation(context, R.anim.pulse)
        mImageView.animation = animation
        mImageView.setImageResource(R.drawable.loading_placeholder)
        mImageView.visibility = View.VISIBLE
        mBackgroundView.visibility = View.VISIBLE
    }

    /**
     * Returns without loading when the URL is empty or no head is set; the scene view cast matches
     * the director because both come from the same scene view.
     */
    fun loadAsset() {
        val assetUrl: String = mainAsset.cdnUrl
        if (assetUrl.isEmpty()) {
            return
        }

        val user = mHead ?: return
        val director = mDirector

        when (director) {
            is RLMessageAVCDirector -> director.processAsset(mSceneView as VideoSceneView, assetUrl, mItem!!, user, mAdditionalInfo)
            is RLMessageThumbDirector -> director.processAsset(mSceneView as ThumbnailSceneView, assetUrl, mItem!!, user, mAdditionalInfo)
            else -> throw IllegalArgumentException("Cannot process director: $director")
        }
    }

    fun shakeMustache() {
        // Swings the image from -5.7 to 5.7 degrees and back over 200 ms; repeatCount 2 plays the
        // cycle three times in total.
        val animator = ObjectAnimator.ofFloat(*floatArrayOf(-5.7f, 0.0f, 5.7f, 0.0f))
        animator.addUpdateListener { animation -> mImageView.rotation = animation.animatedValue as Float }
        animator.duration = 200L
        animator.repeatCount = 2
        animator.start()
    }

    override fun onFirstFrameReady() {
        Log.d(TAG, "onFirstFrameReady th = ${Thread.currentThread().name} ${mItem?.name}")
        // The log shows which thread delivers the callback; posting to itemView moves the
        // visibility changes onto the UI thread.
        itemView.post {
            mImageView.visibility = View.GONE
            mBackgroundView.visibility = View.GONE
            mImageView.clearAnimation()
        }
    }

    override fun onVideoEnded() {

    }

    override fun onReleased() {
        // When the director releases the scene, the placeholder is shown again until a new first
        // frame arrives.
        itemView.post { loadWaitingAnimation() }
    }

    override fun onSceneFailedToCreate() {
        Log.w(TAG, "Scene failed to create $mItem")
    }

    override fun state(state: Int, isError: Boolean, currentFile: File?, msg: String?) {
        // this should be empty
    }

    override fun recycle() {
        Log.d(TAG, "onRecycle")
        // The manager gets the director through an event, and clearing the field makes the next
        // bind create a new one.
        mRLDirectorManager.processEvent(RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector))
        mDirector = null
    }
}
