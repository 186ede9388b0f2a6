/*
 * Video card view holder that builds a director for its scene view, passes it the asset, and shows
 * the title overlay only while video frames are on screen. bind sets the title text and hides both
 * title containers. onFirstFrameReady shows them and onReleased hides them again, each through
 * itemView.post. recycle hands the director back to the injected manager and drops this holder's
 * reference.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.video

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLDirector
import com.jalsanor.android.messages.directors.video.RLVideoAVCDirector
import com.jalsanor.android.messages.directors.video.RLVideoThumbDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseCardViewModel
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.v2.widgets.SceneView
import com.jalsanor.android.render_library.v2.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class VideoViewHolder(itemView: View,
                      clickSubject: PublishSubject<ContentClickEvent>,
                      fragmentName: String) : BaseAVCViewHolder(itemView, clickSubject,
        fragmentName) {
    @Inject
    override lateinit var mRLDirectorManager: RLDirectorManager

    @BindView(R.id.title_container)
    lateinit var mTitleContainer: FrameLayout

    @BindView(R.id.title_shadow_container)
    lateinit var mTitleShadowContainer: FrameLayout

    @BindView(R.id.title_view)
    lateinit var mTitleView: TextView

    init {
        Log.getNormalizedTag(VideoViewHolder::class.java)
        // Injection runs in init so that mRLDirectorManager is set before any later call uses it;
        // reading the lateinit field sooner throws.
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    override fun bind(viewModel: BaseCardViewModel,
                      fragmentName: String?) {
        super.bind(viewModel, fragmentName)
        mTitleView.text = viewModel.item.name
        // The title stays hidden after every bind, including on a reused holder, until
        // onFirstFrameReady shows it.
        mTitleContainer.visibility = View.GONE
        mTitleShadowContainer.visibility = View.GONE
    }

    /**
     * Each branch passes its smart-cast scene view to createVideoDirector; any other SceneView
     * type throws IllegalArgumentException.
     */
    override fun createDirector(sceneView: SceneView): RLDirector<*, *, *> = when (sceneView) {
        is VideoSceneView -> mRLDirectorManager.createVideoDirector(sceneView,
                fragmentName)
        is ThumbnailSceneView -> mRLDirectorManager.createVideoDirector(sceneView,
                fragmentName)
        else -> throw IllegalArgumentException("Cannot create director for sceneView: $sceneView")
    }

    override fun processAssets(director: RLDirector<*, *, *>?,
                               assetUrl: String,
                               castings: Map<Int, Head>) {
        // The director type picks the scene view cast and the arguments: only the AVC director
        // also gets mAdditionalInfo. mCard!! throws if no card is bound.
        when (director) {
            is RLVideoAVCDirector -> director.processAsset(mSceneView as VideoSceneView,
                    assetUrl, mCard!!, cardVariation, castings, mAdditionalInfo)
            is RLVideoThumbDirector -> director.processAsset(mSceneView as ThumbnailSceneView,
                    assetUrl, mCard!!, cardVariation, castings)
            else -> throw IllegalArgumentException("Cannot process director: $director")
        }
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()

        // post puts the change on the view's message queue, so it runs on the UI thread whatever
        // thread calls this callback.
        itemView.post(object : Runnable {
            override fun run() {
                mTitleContainer.visibility = View.VISIBLE
                mTitleShadowContainer.visibility = View.VISIBLE
            }
        })
    }

    override fun onReleased() {
        super.onReleased()

        // This hide is queued the same way, so it runs after any show posted earlier and the later
        // event decides visibility.
        itemView.post(object : Runnable {
            override fun run() {
                mTitleContainer.visibility = View.GONE
                mTitleShadowContainer.visibility = View.GONE
            }
        })
    }

    override fun recycle() {
        // Pass the execution of this director back to the manager.
        mRLDirectorManager.processEvent(RLDirectorEvent.OnRecycleRequestedEvent(context,
                mDirector))

        // Cleared after the event is built, so the event still carries the director and this
        // holder keeps no reference to it.
        mDirector = null
    }
}
