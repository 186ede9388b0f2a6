/*
 * Binds clip cards to a render scene, choosing a video or thumbnail director by the concrete type
 * of the scene view. createDirector builds the director and registers it with the shared
 * RLDirectorManager under fragmentName. processAssets then attaches the director to mSceneView and
 * gives it fresh state, the current mCard and cardVariation, an AssetFileLoader for the asset URL
 * and a HeadsLoader for the castings map, with the director as callback for both. A watermark note
 * view is hidden on each bind and shown again once the director reports its first frame.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders.clip

import android.app.Activity
import android.view.View
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.directors.base.RLDirectorState
import com.jalsanor.android.messages.directors.clip.RLClipAVCDirector
import com.jalsanor.android.messages.directors.clip.RLClipThumbDirector
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader
import com.jalsanor.android.messages.utilities.glide.HeadsLoader
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView
import com.jalsanor.android.render_library.widgets.VideoSceneView
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class ClipViewHolder(view: View,
                     clickSubject: PublishSubject<*>,
                     fragmentName: String)
  : BaseAVCViewHolder(view,
                      clickSubject,
                      fragmentName) {
    /**
     * Taken from the app component's provider in init, so it is available before any director is
     * created.
     */
    override val mRLDirectorManager: RLDirectorManager
    override val viewItem: View
    override val activity: Activity
        get() = throw NotImplementedError("An operation is not implemented: Not yet implemented")
    override val isFeaturedVideo = false
    override val width = 0.0
    override val height = 0.0
    override val notRatio = false
    /**
     * Hidden on bind and made visible from onFirstFrameReady.
     */
    val mWatermarkNoteView: View

    /**
     * Hiding the note on every bind means a reused holder shows it only after the new item's first
     * frame arrives.
     */
    override fun bind(item: BaseCardViewItem, additionalInfo:String?) {
        super.bind(item, null)
        mWatermarkNoteView.visibility = View.GONE
    }

    /**
     * A VideoSceneView gets an RLClipAVCDirector and a ThumbnailSceneView gets an
     * RLClipThumbDirector. Either one goes through setupDirector with this holder's fragmentName.
     * Any other scene view type throws IllegalArgumentException instead of returning null.
     */
    override fun createDirector(sceneView: SceneView): RLBaseDirector? {
        return if (sceneView is VideoSceneView) {
            val manager = mRLDirectorManager
            val director = RLClipAVCDirector(sceneView.context)
            Timber.tag(manager.TAG).d("createClipDirector couldProcessScene? " + manager.couldProcessScene)
            manager.setupDirector(director, fragmentName)
            director
        } else if (sceneView is ThumbnailSceneView) {
            val manager = mRLDirectorManager
            val director = RLClipThumbDirector(sceneView.context)
            Timber.tag(manager.TAG).d("createClipDirector couldProcessScene? " + manager.couldProcessScene)
            manager.setupDirector(director, fragmentName)
            director
        } else {
            throw IllegalArgumentException("Cannot create director for sceneView: $sceneView")
        }
    }

    override fun processAssets(director: RLBaseDirector?, assetUrl: String?, castings: Map<*, *>) {
        // The cast is unchecked, so keys that are not Int are not detected here and only surface
        // wherever the heads loader reads them.
        @Suppress("UNCHECKED_CAST")
        val map = castings as Map<Int, Any>
        if (director is RLClipAVCDirector) {
            // This assumes mSceneView has the type that createDirector matched to this director; a
            // mismatch throws ClassCastException.
            val sceneView = mSceneView as VideoSceneView
            // mCard must already be set when this runs, otherwise the !! throws
            // NullPointerException.
            val card = mCard!!
            val variation = cardVariation
            director.sceneView = sceneView
            sceneView.setOnAttachDetachListener(director)
            sceneView.setSurfaceTextureListener(null)
            // A new RLDirectorState and mDetached = false reset the director, so nothing from its
            // previous scene or card carries over into this one.
            director.mDirectorState = RLDirectorState()
            director.mContentItem = card
            director.mDetached = false
            // the director is notified by the loader once the asset file is available
            val assetFileLoader = AssetFileLoader(sceneView.context)
            director.mAssetFileLoader = assetFileLoader
            assetFileLoader.mCallback = director
            assetFileLoader.load(assetUrl)
            // The variation is stored after the asset load has started, so any code reading it
            // inside an immediate loader callback would still see the old value.
            director.mCardVariation = variation
            val headsLoader = HeadsLoader(sceneView.context, 6)
            director.mHeadLoader = headsLoader
            // The director is also the heads callback, so it receives results from both loaders.
            headsLoader.setCallback(director)
            director.mHeadLoader?.load(map)
        } else if (director is RLClipThumbDirector) {
            val sceneView = mSceneView as ThumbnailSceneView
            val card = mCard!!
            val variation = cardVariation
            director.sceneView = sceneView
            sceneView.setOnAttachDetachListener(director)
            sceneView.setSurfaceTextureListener(null)
            director.mDirectorState = RLDirectorState()
            director.mContentItem = card
            director.mDetached = false
            // the director is notified by the loader once the asset file is available
            val assetFileLoader = AssetFileLoader(sceneView.context)
            director.mAssetFileLoader = assetFileLoader
            assetFileLoader.mCallback = director
            assetFileLoader.load(assetUrl)
            director.mCardVariation = variation
            val headsLoader = HeadsLoader(sceneView.context, 6)
            director.mHeadLoader = headsLoader
            headsLoader.setCallback(director)
            director.mHeadLoader?.load(map)
        } else {
            // A null director or one of any other type ends here.
            throw IllegalArgumentException("Cannot process director: $director")
        }
    }

    override fun onFirstFrameReady() {
        super.onFirstFrameReady()
        // View.post runs the visibility change on the main thread, whichever thread delivered the
        // first-frame callback.
        itemView.post { mWatermarkNoteView.visibility = View.VISIBLE }
    }

    init {
        // The init block assigns the vals that have no initializers, and it finds both views in
        // the inflated item layout.
        val appComponent = JJApp.getAppComponent(view.context)
        mRLDirectorManager = appComponent.rLDirectorManagerProvider.get()
        viewItem = view.findViewById(R.id.container)
        mWatermarkNoteView = view.findViewById(R.id.watermark_note_view)
    }
}
