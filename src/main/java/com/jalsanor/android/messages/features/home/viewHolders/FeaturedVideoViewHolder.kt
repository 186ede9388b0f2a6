/*
 * Shows a featured video card built on BaseAVCViewHolder, with a title overlay that appears only
 * while video is on screen. bind fills the title and hides the overlay. It shows again once the
 * first frame is ready, and hides again on release. Both calls post their change to the view.
 * createDirector picks a video director from the injected manager for the scene view type.
 * processAssets sends the asset to that director, casting mSceneView to the matching type. recycle
 * asks the manager to recycle the current director, then drops the reference.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector
import com.jalsanor.android.messages.directors.video.RLVideoThumbDirector
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

open class FeaturedVideoViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>,
    fragmentName: String,
    activity: Activity,
    categoryName: String = "",
) : BaseAVCViewHolder(itemView, clickSubject, fragmentName) {

    /**
     * Overrides the base class property; filled by the injection in init.
     */
    @Inject
    override lateinit var mRLDirectorManager: RLDirectorManager

    override val width: Double = 0.0

    @JvmField var mTitleView: TextView = itemView.findViewById(R.id.title_view)
    @JvmField var mTimeStamp: TextView = itemView.findViewById(R.id.timeStamp)
    @JvmField var mTitleContainer: FrameLayout = itemView.findViewById(R.id.title_container)
    @JvmField var mTitleShadowContainer: FrameLayout = itemView.findViewById(R.id.title_shadow_container)

    init {
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    /**
     * Exposes the constructor's activity through the base class property.
     */
    override val activity: Activity = activity

    override val height: Double = 3.4000000000000004

    override val isFeaturedVideo: Boolean = true

    override val viewItem: View = itemView.findViewById(R.id.container)

    override val notRatio: Boolean = true

    /**
     * The base bind runs first. The title overlay is hidden so no title shows over an empty scene
     * before video starts.
     */
    override fun bind(viewModel: BaseCardViewItem, additionalInfo: String?) {
        super.bind(viewModel, additionalInfo)
        mTitleView.text = viewModel.item.name
        mTitleContainer.visibility = View.GONE
        mTitleShadowContainer.visibility = View.GONE
    }


    /**
     * Both supported scene view kinds go through the same createVideoDirector call. Any other
     * SceneView type throws.
     */
    override fun createDirector(sceneView: SceneView): RLBaseDirector<*, *, *> {
        return when (sceneView) {
            is VideoSceneView -> {
                mRLDirectorManager.createVideoDirector(sceneView, fragmentName)
            }
            is ThumbnailSceneView -> {
                mRLDirectorManager.createVideoDirector(sceneView, fragmentName)
            }
            else -> {
                throw IllegalArgumentException("Cannot create director for sceneView: $sceneView")
            }
        }
    }

    override fun processAssets(
        director: RLBaseDirector<*, *, *>?,
        assetUrl: String,
        castings: Map<Int, Head>
    ) {
        // A null director falls through to the else branch and throws. Only the AVC director gets
        // mAdditionalInfo. mCard must be non-null here, or !! throws.
        when (director) {
            is RLVideoAVCDirector -> {
                director.processAsset(mSceneView as VideoSceneView, assetUrl, mCard!!, cardVariation, castings, mAdditionalInfo)
            }
            is RLVideoThumbDirector -> {
                director.processAsset(mSceneView as ThumbnailSceneView, assetUrl, mCard!!, cardVariation, castings)
            }
            else -> {
                throw IllegalArgumentException("Cannot process director: $director")
            }
        }
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // post queues the change on the view's UI thread. It runs after this callback returns.
        itemView.post {
            mTitleContainer.visibility = View.VISIBLE
            mTitleShadowContainer.visibility = View.VISIBLE
        }
    }

    override fun onReleased() {
        super.onReleased()
        // Puts the overlay back in the hidden state that bind sets.
        itemView.post {
            mTitleContainer.visibility = View.GONE
            mTitleShadowContainer.visibility = View.GONE
        }
    }

    override fun recycle() {
        mRLDirectorManager.processEvent(RLDirectorEvent.OnRecycleRequestedEvent(context, mDirector))
        // Clearing the field keeps this holder from reusing the director it just handed off for
        // recycling.
        mDirector = null
    }
}
