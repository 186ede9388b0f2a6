/*
 * Drives the preview of a Previewable item in a VideoSceneView. processAsset binds the director to
 * the view and resets its per-run state. It then starts two loads that report back to this
 * director: the asset file through AssetFileLoader and the heads through HeadsLoader. The director
 * state and the detached flag are reset before either loader starts, so their callbacks find this
 * run's state.
 */
package com.jalsanor.android.messages.directors.previewable

import android.content.Context
import com.jalsanor.android.messages.directors.base.RLDirectorState
import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.glide.HeadsLoader
import com.jalsanor.android.render_library.widgets.VideoSceneView
import com.jalsanor.app.data.domain.Previewable
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader
import timber.log.Timber
import java.util.HashMap
import java.util.Objects

class RLPreviewableDirector(context: Context) : RLAVCDirector(context) {
    @JvmField
    val TAG: String = JJLog.getNormalizedTag("RLPreviewableDirector")
    @JvmField
    val STATE_READY: Int = 31
    override fun getSTATE_READY(): Int {
        return STATE_READY
    }

    /**
     * The item being previewed. It is no ContentItem, so mContentItem stays null for this director.
     */
    @JvmField
    var previewable: Previewable? = null

    /**
     * Sets up one preview run. It registers this director as the view's attach/detach listener,
     * stores contentItem in previewable and hands params to the head loader as a map keyed by Int.
     */
    fun processAsset(sceneView: VideoSceneView, asset: String, contentItem: Previewable, params: HashMap<*, *>): Unit {
        // Only log when at least one Timber tree is planted
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).d("processAsset $asset; th= ${Thread.currentThread().name}; contentItem: ${contentItem.name}; @this : $this")
        }
        this.sceneView = sceneView
        sceneView.setOnAttachDetachListener(this)
        sceneView.surfaceTextureListener = null
        mDirectorState = RLDirectorState()
        previewable = contentItem
        mDetached = false
        val builder = AssetFileLoader(Objects.requireNonNull(sceneView.context))
        mAssetFileLoader = builder
        builder.mCallback = this
        builder.load(asset)
        mHeadLoader = HeadsLoader(sceneView.context, 6).also { it.setCallback(this) }
        @Suppress("UNCHECKED_CAST")
        mHeadLoader?.load(params as Map<Int, Any>)

    }
    /**
     * Always reports that all heads are cast, whatever the loader delivered. Each call also calls
     * plusAssign(2) on the director state, so repeated calls add to that state again.
     */
    override fun isAllHeadsCasted(): Boolean {
        mDirectorState.plusAssign(2)
        return true
    }

}
