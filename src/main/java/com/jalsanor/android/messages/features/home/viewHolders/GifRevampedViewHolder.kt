/*
 * Displays one message as an animated tile in a RecyclerView. bind sizes the tile, creates a
 * director once for the scene view's type, routes item clicks into the shared click subject and
 * shows a pulsing placeholder. When the message has a video URL and a head, bind also asks the
 * director to process it. The director then calls back through OnSceneViewReadyListener: the first
 * frame hides the placeholder and a release brings it back. A tap opens the share screen only
 * while the director reports playing; otherwise the tile shakes. recycle passes the director to
 * the manager and drops it, so the next bind creates another.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnRecycleRequestedEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.directors.message.RLMessageThumbDirector
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.SceneView.OnSceneViewReadyListener
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * [RecyclerView.ViewHolder] that represents a message item.
 */
class GifRevampedViewHolder(itemView: View, private val clickSubject: PublishSubject<Any>, private val fragmentName: String) : RecyclerView.ViewHolder(itemView),
    RecycleableSceneViewHolder, OnSceneViewReadyListener, SearchableViewHolder {

    private val TAG = JJLog.getNormalizedTag("MessageViewHolder")

    private val mImageContainer: ConstraintLayout
    private val mSceneView: SceneView
    private val mImageView: ImageView
    private val mBackgroundView: View
    private lateinit var mRLDirectorManager: RLDirectorManager
    private var mDirector: RLBaseDirector? = null

    /**
     * Set by bind; the main click reads both fields to fill the share intent.
     */
    @JvmField var mItem: Message? = null
    @JvmField var mHead: Head? = null
    private var clickDisposable: Disposable? = null

    init {
        mImageContainer = itemView.findViewById(R.id.gifContainer)
        mSceneView = itemView.findViewById(R.id.scene_view)
        mImageView = itemView.findViewById(R.id.image_view)
        mBackgroundView = itemView.findViewById(R.id.background)
        val mDebugTv: TextView = itemView.findViewById(R.id.debug_tv)

        // The watermark is turned off once at construction, not on each bind.
        mSceneView.setWatermark(Watermark.NONE)

        mRLDirectorManager = JJApp.getAppComponent(itemView.context).rLDirectorManagerProvider.get()
    }

      override fun mainClickBehavior(): Runnable = Runnable {
          // The share screen needs a bound message and a director that reports playing; a null
          // director counts as not ready.
          if (mItem != null && mDirector?.isPlaying() == true) {
            val intent = Intent(context, ShareMessageActivity::class.java)
            intent.putExtra("message", mItem)
            val headId = mHead?.id
            if (headId != null) {
              // head_id is added only when a head is bound.
              intent.putExtra("head_id", headId)
            }
            context.startActivity(intent)
          } else {
            // shake the item while it is not ready yet
            val shakeAnimator = ValueAnimator.ofFloat(-5.7f, 0.0f, 5.7f, 0f)
            shakeAnimator.addUpdateListener { animation ->
              mImageContainer.rotation = animation.animatedValue as Float
            }
            shakeAnimator.duration = 200
            shakeAnimator.repeatCount = 2
            shakeAnimator.start()
          }
    }

    val context: Context
        get() = itemView.context

    fun bind(messageViewItem: MessageViewItem) {
        val backgroundView = mBackgroundView
        val sceneView = mSceneView
        // On a 1080 px wide screen this gives 432 px by a fixed 400 px. The params set at the end
        // of bind replace these.
        val imageWidth = Utils.getScreenWidth(context) / 2.5
        mImageContainer.layoutParams = ViewGroup.LayoutParams(imageWidth.toInt(), 400)
        mItem = messageViewItem.item
        mHead = messageViewItem.head
        val fragmentName = fragmentName
        // The director survives rebinds until recycle. Only video and thumbnail scene views are
        // handled; any other type throws.
        if (mDirector == null) {
            mDirector = when (sceneView) {
                is VideoSceneView -> mRLDirectorManager.createMessageDirector(sceneView, fragmentName)
                is ThumbnailSceneView -> mRLDirectorManager.createMessageDirector(sceneView, fragmentName)
                else -> throw IllegalStateException("Cannot create director for sceneView: $sceneView")
            }
        }
        mDirector?.prepare()
        backgroundView.setBackgroundColor(messageViewItem.backgroundColor)
        val clickDisposable = this.clickDisposable
        // The previous click subscription is disposed so a rebound holder emits only its current
        // item, not stale items from earlier binds.
        if (clickDisposable != null && !clickDisposable.isDisposed) {
            clickDisposable.dispose()
        }
        // Each click emits the bound MessageViewItem into the shared subject. The pair is built
        // and immediately unwrapped to its first element.
        this.clickDisposable = RxView.clicks(itemView)
            .map { Pair(messageViewItem, fragmentName) }
            .map { it.first }
            .doOnNext { clickSubject.onNext(it) }
            .subscribe()
        sceneView.setMediaFile(null)
        // Registered so onFirstFrameReady and onReleased below drive the placeholder.
        mDirector?.sceneViewReadyListener = this
        // The placeholder pulses and stays visible until the first frame arrives.
        val animation = AnimationUtils.loadAnimation(context, R.anim.pulse)
        val imageView = mImageView
        imageView.animation = animation
        imageView.setImageResource(R.drawable.loading_placeholder)
        imageView.visibility = View.VISIBLE
        backgroundView.visibility = View.VISIBLE
        // Throws if the message, its assets, its video or the URL is null. An empty URL or a
        // missing head skips processing and leaves the placeholder showing.
        val cdnUrl = mItem!!.assets!!.video!!.cdnUrl!!
        if (cdnUrl.isNotEmpty() && mHead != null) {
            // The branch follows the director's runtime type and casts the scene view to the
            // matching subclass; any other director type throws.
            when (val director = mDirector) {
                is RLMessageAVCDirector -> director.processAsset(sceneView as VideoSceneView, cdnUrl, mItem!!, mHead!!, null)
                is RLMessageThumbDirector -> director.processAsset(sceneView as ThumbnailSceneView, cdnUrl, mItem!!, mHead!!)
                else -> throw IllegalStateException("Cannot process director: $director")
            }
        }
        // These are the tile's final size: on a 1080 by 1920 px screen, 480 px wide and 320 px
        // high.
        val gifWidth = Utils.getScreenWidth(context) / 2.25
        val gifHeight = Utils.getScreenHeight(context) / 6
        itemView.findViewById<ViewGroup>(R.id.gifContainer).layoutParams = ViewGroup.LayoutParams(gifWidth.toInt(), gifHeight)
    }

    /**
     * State reports from the interface are ignored.
     */
    override fun state(s: String, i: Int, b: Boolean) {}

    override fun onFirstFrameReady() {
        Timber.tag(TAG).d("onFirstFrameReady th = ${Thread.currentThread().name} ${mItem?.name}")
        // Posted so the views change on the UI thread, whichever thread the callback arrives on.
        itemView.post {
            mImageView.visibility = View.GONE
            mBackgroundView.visibility = View.GONE
            mImageView.clearAnimation()
        }
    }

    override fun onVideoEnded() {}

    /**
     * Only logs; the placeholder stays visible.
     */
    override fun onSceneFailedToCreate() {
        Timber.tag(TAG).w("Scene failed to create $mItem")
    }

    /**
     * Restores the pulsing placeholder and background. Unlike onFirstFrameReady, this runs
     * directly on the calling thread.
     */
    override fun onReleased() {
        context?.let {
            val pulse = AnimationUtils.loadAnimation(it, R.anim.pulse)
            mImageView?.animation = pulse
        }

        mImageView?.setImageResource(R.drawable.loading_placeholder)
        mImageView?.visibility = View.VISIBLE
        mBackgroundView?.visibility = View.VISIBLE
    }

    override fun recycle() {
        Timber.tag(TAG).d("onRecycle")
        mRLDirectorManager.processEvent(
            OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        // Nulling the director makes the next bind create a new one rather than reuse the one
        // handed to the manager.
        mDirector = null
    }
}
