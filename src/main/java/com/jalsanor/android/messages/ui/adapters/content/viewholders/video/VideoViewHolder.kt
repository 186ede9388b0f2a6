/*
 * View holder for a video card: it binds the card name as a title, asks the director manager for a
 * director suited to the scene view, and passes that director the card assets. The title stays
 * hidden after bind and release, and is shown only once the first frame is reported. On recycle,
 * the manager is told to release the current director before the holder drops its reference.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders.video

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector
import com.jalsanor.android.messages.directors.video.RLVideoThumbDirector
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject

/**
 * ViewHolder to display video JalsaNor
 */
open class VideoViewHolder(
    view: View,
    scrollObservable: PublishSubject<*>,
    fragmentName: String
) : BaseAVCViewHolder(view, scrollObservable, fragmentName) {
    private val tag = JJLog.getNormalizedTag("VideoViewHolder")
    final override val viewItem: View
    private val mTitleView: TextView
    private val mTitleContainer: FrameLayout
    private val mTitleShadowContainer: FrameLayout

    override lateinit var mRLDirectorManager: RLDirectorManager

    init {
        viewItem = view.findViewById(R.id.container)
        mTitleView = view.findViewById(R.id.title_view)
        mTitleContainer = view.findViewById(R.id.title_container)
        mTitleShadowContainer = view.findViewById(R.id.title_shadow_container)
        // Resolved from the app component during construction, so that createDirector and recycle
        // need no further lookup.
        mRLDirectorManager = JJApp.getAppComponent(view.context)
            .rLDirectorManagerProvider.get()
    }

    override fun bind(item: BaseCardViewItem, variationName: String?) {
        super.bind(item, variationName)
        val name = item.item.name

        mTitleView.text = name
        // The text is set now, but both containers stay hidden until onFirstFrameReady shows them.
        mTitleContainer.visibility = View.GONE
        mTitleShadowContainer.visibility = View.GONE
    }

    override fun createDirector(sceneView: SceneView): RLBaseDirector? {
        // Both scene view types go to createVideoDirector with the fragment name. Any other type
        // is logged and yields null.
        return when (sceneView) {
            is VideoSceneView -> mRLDirectorManager.createVideoDirector(sceneView, fragmentName)
            is ThumbnailSceneView -> mRLDirectorManager.createVideoDirector(
                sceneView,
                fragmentName
            )
            else -> {
                Log.e(tag, "Cannot create director for sceneView: $sceneView")
                null
            }
        }
    }

    override fun processAssets(
        director: RLBaseDirector?,
        thumbnailUrl: String?,
        resMap: Map<*, *>
    ) {
        // This reinterprets the map with String keys and String values to fit processAsset. The
        // cast does not check the entries themselves.
        @Suppress("UNCHECKED_CAST")
        val resMap = resMap as Map<String, String>
        // The director's runtime type picks the call and the matching cast of mSceneView, which
        // throws ClassCastException if the types disagree. Only the AVC path passes
        // mAdditionalInfo. Both paths throw NullPointerException if mCard is null.
        when (director) {
            is RLVideoAVCDirector -> {
                director.processAsset(
                    mSceneView as VideoSceneView,
                    thumbnailUrl,
                    mCard!!,
                    cardVariation,
                    resMap,
                    mAdditionalInfo
                )
            }
            is RLVideoThumbDirector -> {
                director.processAsset(
                    mSceneView as ThumbnailSceneView,
                    thumbnailUrl,
                    mCard!!,
                    cardVariation,
                    resMap
                )
            }
            else -> {
                Log.e(tag, "Cannot process director: $director")
            }
        }
    }

    override fun recycle() {
        // The current director, possibly null, is sent with the recycle event before mDirector is
        // cleared.
        mRLDirectorManager.processEvent(
            RLDirectorEvent.OnRecycleRequestedEvent(
                context,
                mDirector
            )
        )
        mDirector = null
    }

    override fun mainClickBehavior(): Runnable {
        // If mCard is null when the click runs, the Runnable returns without launching the
        // preview.
        return Runnable {
            CardPreviewActivity.launch(
                context,
                mCard ?: return@Runnable,
                ""
            )
        }
    }

    override val activity: Activity
        get() = TODO("Not yet implemented")

    override fun onReleased() {
        loadWaitingAnimation()
        // The hiding is posted to the itemView message queue rather than applied directly.
        itemView.post {
            mTitleContainer.visibility = View.GONE
            mTitleShadowContainer.visibility = View.GONE
        }
    }

    /**
     * These values are fixed for this holder: not featured, notRatio false, zero width and height.
     */
    override val isFeaturedVideo: Boolean
        get() = false

    override val notRatio: Boolean
        get() = false

    override val height: Double
        get() = 0.0

    override val width: Double
        get() = 0.0

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // This is the only place here that makes the title containers visible.
        itemView.post {
            mTitleContainer.visibility = View.VISIBLE
            mTitleShadowContainer.visibility = View.VISIBLE
        }
    }
}
