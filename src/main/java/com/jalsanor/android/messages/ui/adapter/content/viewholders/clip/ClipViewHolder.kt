/*
 * Shows a clip item and picks a clip director for the scene view that BaseAVCViewHolder passes in.
 * processAssets then dispatches on the director's runtime type and casts mSceneView to the
 * matching view: an RLClipAVCDirector gets a VideoSceneView plus mAdditionalInfo, and an
 * RLClipThumbDirector gets a ThumbnailSceneView. The watermark note is hidden on bind and shown
 * after the first frame unless the view model overrides behaviour.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.clip

import android.view.View
import androidx.annotation.CallSuper
import butterknife.BindView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLDirector
import com.jalsanor.android.messages.directors.clip.RLClipAVCDirector
import com.jalsanor.android.messages.directors.clip.RLClipThumbDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.BaseCardViewModel
import com.jalsanor.android.render_library.v2.widgets.SceneView
import com.jalsanor.android.render_library.v2.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

open class ClipViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>,
    fragmentName: String
) : BaseAVCViewHolder(itemView, clickSubject, fragmentName) {

    @Inject
    override lateinit var mRLDirectorManager: RLDirectorManager
    @BindView(R.id.watermark_note_view)
    lateinit var mWatermarkNoteView: View

    init {
        // Injection runs in init, so the director manager is ready before createDirector is
        // called.
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    override fun bind(viewModel: BaseCardViewModel, fragmentTAG: String?) {
        super.bind(viewModel, fragmentTAG)
        mWatermarkNoteView.visibility = View.GONE
    }

    /**
     * Both branches call createClipDirector, and the smart cast picks the overload for the view's
     * type. Any other SceneView subtype throws.
     */
    override fun createDirector(sceneView: SceneView): RLDirector<*, *, *> = when (sceneView) {
        is VideoSceneView -> mRLDirectorManager.createClipDirector(sceneView, fragmentName)
        is ThumbnailSceneView -> mRLDirectorManager.createClipDirector(sceneView, fragmentName)
        else -> throw IllegalArgumentException("Cannot create director for sceneView: $sceneView")
    }

    override fun processAssets(director: RLDirector<*, *, *>?,
                               assetUrl: String,
                               castings: Map<Int, Head>) {
        // A null director, or one of any other type, falls through to the exception; mCard must be
        // non-null in both branches.
        when (director) {
            is RLClipAVCDirector -> director.processAsset(
                mSceneView as VideoSceneView,
                assetUrl,
                mCard!!,
                getCardVariation(),
                castings,
                mAdditionalInfo
            )
            is RLClipThumbDirector -> director.processAsset(
                mSceneView as ThumbnailSceneView,
                assetUrl,
                mCard!!,
                getCardVariation(),
                castings
            )
            else -> throw IllegalArgumentException("Cannot process director: $director")
        }
    }

    @CallSuper
    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // Posted so the check runs after the frame callback returns, on the main thread, and reads
        // the view model bound at that time.
        itemView.post {
            if (mViewModel?.getOverriddenBehavior() == null) mWatermarkNoteView.visibility = View.VISIBLE
        }
    }
}
