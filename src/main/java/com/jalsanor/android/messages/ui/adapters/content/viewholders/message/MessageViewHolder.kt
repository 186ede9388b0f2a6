/*
 * Shows a message tile in a RecyclerView: it creates a director through RLDirectorManager that
 * matches the scene view type, then feeds it the message's video URL and head. While the scene
 * loads, a pulsing placeholder image and a coloured background cover it. onFirstFrameReady hides
 * them, and onReleased brings them back. Each bind swaps the click subscription so that taps on
 * the item become ContentClickEvents on the shared clickSubject. recycle hands the director to the
 * manager and drops it, so the next bind creates a new one.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders.message

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.directors.message.RLMessageThumbDirector
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewholders.MessageViewHolderRunnable
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.android.render_library.type.Watermark
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

open class MessageViewHolder : RecyclerView.ViewHolder, RecycleableSceneViewHolder, SceneView.OnSceneViewReadyListener, SearchableViewHolder {
    /**
     * Logging tag used for this holder's Timber output.
     */
    val TAG = JJLog.getNormalizedTag("MessageViewHolder")

    val mSceneView: SceneView
    val mImageView: ImageView
    val mBackgroundView: View
    @JvmField
    val mRLDirectorManager: RLDirectorManager
    var mItem: Message? = null
    var mHead: Head? = null
    var mAdditionalInfo: String? = null
    val moEngageHelper: MoEngageHelper

    val clickSubject: PublishSubject<*>
    val fragmentName: String

    /**
     * Created lazily in bind and set back to null by recycle, so one director is reused across
     * binds until the holder is recycled.
     */
    var mDirector: RLBaseDirector? = null

    /**
     * Kept so the next bind can dispose the old subscription before it subscribes again.
     */
    var clickDisposable: Disposable? = null

    constructor(view: View, clickSubject: PublishSubject<*>, fragmentName: String) : super(view) {
        this.clickSubject = clickSubject
        this.fragmentName = fragmentName

        val container = view.findViewById<RatioFrameLayout>(R.id.container)
        mSceneView = view.findViewById(R.id.scene_view)
        (mSceneView as SceneView).setWatermark(Watermark.NONE)

        mImageView = view.findViewById(R.id.image_view)
        mBackgroundView = view.findViewById(R.id.background)
        val debug = view.findViewById<TextView>(R.id.debug_tv)
        val appComponent = JJApp.getAppComponent(view.context)
        mRLDirectorManager = appComponent.rLDirectorManagerProvider.get()
        moEngageHelper = appComponent.moEngageHelper()
    }

    override fun mainClickBehavior(): Runnable {
        return Runnable { itemView.performClick() }
    }

    fun bind(item: MessageViewItem, additionalInfo: String?) {
        mItem = item.item
        mHead = item.head
        mAdditionalInfo = additionalInfo

        // A director is created only when none exists, which is on the first bind or the first
        // bind after recycle.
        if (mDirector == null) {
            mDirector = if (mSceneView is VideoSceneView) {
                mRLDirectorManager.createMessageDirector(mSceneView as VideoSceneView, fragmentName)
            } else if (mSceneView is ThumbnailSceneView) {
                mRLDirectorManager.createMessageDirector(mSceneView as ThumbnailSceneView, fragmentName)
            } else {
                throw IllegalArgumentException("Cannot create director for sceneView: $mSceneView")
            }
        }
        // prepare runs on every bind, including when the director is being reused.
        mDirector?.prepare()

        mBackgroundView.setBackgroundColor(item.backgroundColor)

        // Without this, every rebind would add another subscription, and one tap would emit
        // several click events.
        if (clickDisposable != null && !clickDisposable!!.isDisposed) {
            clickDisposable!!.dispose()
        }

        // forward clicks on the item view to the click subject, as a content click that runs the
        // tile's opener (MessageViewHolderRunnable kind 1)
        clickDisposable = itemView.clicks()
                .map { ContentClickEvent(MessageViewHolderRunnable(this, 1)) }
                .doOnNext { (clickSubject as PublishSubject<Any>).onNext(it) }
                .subscribe()
        // Clears the previous media from the scene view before the new asset is processed.
        mSceneView.setMediaFile(null)

        // Registering the holder here routes onFirstFrameReady back to it, which removes the
        // placeholder.
        mDirector?.sceneViewReadyListener = this@MessageViewHolder
        val anim = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
        mImageView.animation = anim
        mImageView.setImageResource(R.drawable.loading_placeholder)
        mImageView.visibility = View.VISIBLE
        mBackgroundView.visibility = View.VISIBLE
        // The !! chain throws if the message has no assets or no video entry.
        val assetUrl = mItem!!.assets!!.video!!.cdnUrl
        // With an empty URL or no head, bind stops at this point, so the placeholder stays up and
        // the prepared director receives no asset.
        if (assetUrl.isEmpty() || mHead == null) {
            return
        }
        // The AVC director also receives mAdditionalInfo, and the thumbnail director does not.
        if (mDirector is RLMessageAVCDirector) {
            (mDirector as RLMessageAVCDirector?)!!.processAsset((mSceneView as VideoSceneView?)!!, assetUrl, mItem!!, mHead!!, mAdditionalInfo)
        } else if (mDirector is RLMessageThumbDirector) {
            (mDirector as RLMessageThumbDirector?)!!.processAsset((mSceneView as ThumbnailSceneView?)!!, assetUrl, mItem!!, mHead!!)
        } else {
            throw IllegalArgumentException("Cannot process director: $mDirector")
        }
    }

    override fun state(state: String, isTranslation: Int, isPlaying: Boolean) { // Not used
    }

    /**
     * The director is handed to the manager as a recycle event, then dropped so that the next bind
     * creates a fresh one.
     */
    override fun recycle() {
        Timber.tag(TAG).d("onRecycle")
        mRLDirectorManager.processEvent(
                RLDirectorEvent.OnRecycleRequestedEvent(itemView.context, mDirector))
        mDirector = null
    }

    /**
     * Restores the same pulsing placeholder and background that bind shows while the scene loads.
     */
    override fun onReleased() {
        val anim = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
        mImageView.animation = anim
        mImageView.setImageResource(R.drawable.loading_placeholder)
        mImageView.visibility = View.VISIBLE
        mBackgroundView.visibility = View.VISIBLE
    }

    override fun onFirstFrameReady() {
        Timber.tag(TAG).d("onFirstFrameReady th = " + Thread.currentThread().name + " " + mItem?.name)
        // Posted so that the views change on the main thread, since the log records whichever
        // thread delivered the callback.
        itemView.post {
            mImageView.clearAnimation()
            mImageView.visibility = View.GONE
            mBackgroundView.visibility = View.GONE
        }
    }

    override fun onVideoEnded() {
    }

    override fun onSceneFailedToCreate() {
        Timber.tag(TAG).w("Scene failed to create $mItem")
    }
}
