package com.jalsanor.android.messages.features.home.viewHolders

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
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
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.SceneView.OnSceneViewReadyListener
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * [RecyclerView.ViewHolder] that represents a message item.
 */
class GifRevampedViewHolderr(itemView: View, private val clickSubject: PublishSubject<*>, private val fragmentName: String) : RecyclerView.ViewHolder(itemView),
    RecycleableSceneViewHolder, OnSceneViewReadyListener, SearchableViewHolder {

    /**
     * Scene-backed holder for a message item, with a placeholder image shown until the first
     * frame.
     */
    private val TAG = JJLog.getNormalizedTag("MessageViewHolder")

    private val mImageContainer: ConstraintLayout
    private val mSceneView: SceneView
    private val mImageView: ImageView
    private val mBackgroundView: View
    private lateinit var mRLDirectorManager: RLDirectorManager
    private var mDirector: RLBaseDirector? = null

    @JvmField var mItem: Message? = null
    @JvmField var mHead: Head? = null
    private var clickDisposable: LambdaObserver<Any>? = null

    /**
     * Views are looked up once per holder. The scene view renders without a watermark.
     */
    init {
        mImageContainer = itemView.findViewById(R.id.gifContainer)
        mSceneView = itemView.findViewById(R.id.scene_view)
        mImageView = itemView.findViewById(R.id.image_view)
        mBackgroundView = itemView.findViewById(R.id.background)
        val mDebugTv: TextView = itemView.findViewById(R.id.debug_tv)

        mSceneView.setWatermark(Watermark.NONE)

        // The director manager comes from the app component rather than a constructor argument.
        mRLDirectorManager = JJApp.getAppComponent(itemView.context).rLDirectorManagerProvider.get()
    }

      override fun mainClickBehavior(): Runnable = Runnable {
          // Share opens only when a message is bound and the director reports playing. Any other
          // tap shakes the item as feedback.
          if (mItem != null && mDirector?.isPlaying == true) {
            val intent = Intent(context, ShareMessageActivity::class.java)
            intent.putExtra("message", mItem)
            val headId = mHead?.id
            // The head_id extra is added only when a head with a non-null id is set.
            if (headId != null) {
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

    override fun state(s: String, i: Int, b: Boolean) {}

    override fun onFirstFrameReady() {
        Timber.tag(TAG).d("onFirstFrameReady th = ${Thread.currentThread().name} ${mItem?.name}")
        // Posted to itemView so the placeholder is hidden on the UI thread, whatever thread the
        // callback arrives on.
        itemView.post {
            mImageView.visibility = View.GONE
            mBackgroundView.visibility = View.GONE
            mImageView.clearAnimation()
        }
    }

    override fun onVideoEnded() {}

    override fun onSceneFailedToCreate() {
        Timber.tag(TAG).w("Scene failed to create $mItem")
    }

    /**
     * Undoes onFirstFrameReady: the pulsing placeholder and background come back while no scene is
     * shown.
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

    /**
     * Releases the director through the manager and drops the reference, so a stale director is
     * not reused.
     */
    override fun recycle() {
        Timber.tag(TAG).d("onRecycle")
        mRLDirectorManager.processEvent(
            OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        mDirector = null
    }
}
