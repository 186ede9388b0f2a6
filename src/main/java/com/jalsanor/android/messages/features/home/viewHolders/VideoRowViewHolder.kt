/*
 * Video card row built on BaseAVCViewHolder. bind shows the card name but hides the title,
 * timestamp and shadow until the first frame, and onReleased hides them again after starting the
 * waiting animation. createDirector picks a director for the scene view's type, and processAssets
 * feeds it. The AVC director gets the main asset's CDN URL and extra info, while the thumbnail
 * director gets the local filepath. recycle returns the director to the manager and clears it.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnRecycleRequestedEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector
import com.jalsanor.android.messages.directors.video.RLVideoThumbDirector
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject

class VideoRowViewHolder(viewItem: View, clickSubject: PublishSubject<*>, fragmentName: String) :
    BaseAVCViewHolder(viewItem, clickSubject, fragmentName) {

    lateinit var mTimeStamp: TextView
    lateinit var mTitleView: TextView
    lateinit var mTitleContainer: FrameLayout
    lateinit var mTitleShadowContainer: FrameLayout
    override lateinit var mRLDirectorManager: RLDirectorManager
    override lateinit var activity: FragmentActivity
    override lateinit var viewItem: View
    override var isFeaturedVideo = false
    override var notRatio = false
    override var width = 0.0
    override var height = 0.0

    override fun bind(item: BaseCardViewItem, fragmentName: String?) {
        // The base bind receives null, not the given fragment name.
        super<BaseAVCViewHolder>.bind(item, null)

        mTitleView.text = item.item.name
        mTimeStamp.visibility = View.GONE
        mTitleContainer.visibility = View.GONE
        mTitleShadowContainer.visibility = View.GONE
    }

    public override fun createDirector(sceneView: SceneView): RLBaseDirector? {
        // Both branches call the same manager method, resolved by the smart-cast scene view type;
        // other scene views throw.
        return if (sceneView is VideoSceneView) {
            mRLDirectorManager.createVideoDirector(sceneView, fragmentName)
        } else if (sceneView is ThumbnailSceneView) {
            mRLDirectorManager.createVideoDirector(sceneView, fragmentName)
        } else {
            throw IllegalStateException("Cannot create director for sceneView: $sceneView")
        }
    }

    override fun processAssets(
        director: RLBaseDirector?,
        filepath: String?,
        castings: Map<*, *>
    ) {
        // castings arrives untyped and is treated as string keys to string values without a check.
        @Suppress("UNCHECKED_CAST")
        val connectedActors = castings as Map<String, String>
        // The AVC director streams from mainAsset.cdnUrl and ignores filepath; the thumbnail
        // director uses filepath instead. Both need a bound card, and any other director type
        // throws.
        if (director is RLVideoAVCDirector) {
            director.processAsset(
                mSceneView as VideoSceneView, mainAsset.cdnUrl!!,
                mCard!!, cardVariation, connectedActors, mAdditionalInfo
            )
        } else if (director is RLVideoThumbDirector) {
            director.processAsset(
                mSceneView as ThumbnailSceneView,
                filepath,
                mCard!!,
                cardVariation,
                connectedActors
            )
        } else {
            throw IllegalStateException("Cannot process director: $director")
        }
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // Posted so the views change on the UI thread after the frame callback.
        itemView.post {
            mTimeStamp.visibility = View.VISIBLE
            mTitleContainer.visibility = View.VISIBLE
            mTitleShadowContainer.visibility = View.VISIBLE
        }
    }

    override fun onReleased() {
        // The waiting animation starts immediately, while hiding the views is queued on the UI
        // thread.
        loadWaitingAnimation()
        itemView.post {
            mTimeStamp.visibility = View.GONE
            mTitleContainer.visibility = View.GONE
            mTitleShadowContainer.visibility = View.GONE
        }
    }

    override fun recycle() {
        mRLDirectorManager.processEvent(
            OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        // Cleared after being handed to the manager, so this holder keeps no reference to it.
        mDirector = null
    }
}
