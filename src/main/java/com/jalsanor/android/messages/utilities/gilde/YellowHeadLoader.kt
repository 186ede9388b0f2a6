/*
 * Loads the bundled img_yellow_head drawable as a bitmap for a role and reports it through
 * onHeadReady. load(roleIndex) puts an empty HeadBitmaps into mGhostHeads, then sends the request
 * into a GhostHeadTarget built with this loader as its GhostHeadCallback. onGhostHeadReady fills
 * only the full-head slot.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.utils.HeadBitmaps

import java.util.HashMap

internal class YellowHeadLoader(context: Context?) : HeadLoader(context), GhostHeadCallback {

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(GhostHeadLoader::class.java)
    }

    @JvmField
    val mGhostHeads = HashMap<Int?, HeadBitmaps>()

    /**
     * Reports right after setting the full head, with no isAllHeadsPresent check, so the jaw and
     * without-jaw slots stay null; the !! needs load(roleIndex) to have stored this role's entry
     * first.
     */
    override fun onGhostHeadReady(head: Bitmap, roleIndex: Int) {
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.fullHeadBitmap = head
        callback?.onHeadReady(roleIndex, headBitmaps)
    }

    override fun onGhostJawReady(jaw: Bitmap, roleIndex: Int) {}
    override fun onGhostHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int) {}
    /**
     * Does nothing; this loader ignores any Head and takes its image from the bundled drawable.
     */
    override fun load(roleIndex: Int, head: Head) {}
    override fun load(roleIndex: Int) {
        Log.d(TAG, "Load ghost head")
        // Created before the request starts so onGhostHeadReady finds it; a repeat load for the
        // same role replaces it.
        mGhostHeads[roleIndex] = HeadBitmaps(null, null, null)
        val ghostHeadTarget = GhostHeadTarget(roleIndex, this)
        val ghostJawsTarget = GhostJawsTarget(roleIndex, this)
        val headWithoutJawsTarget = GhostHeadWithoutJawsTarget(roleIndex, this)
        val yellowHeadRequest = Glide.with(contextRef.get()).load(R.drawable.img_yellow_head)
                .asBitmap()
        yellowHeadRequest.diskCacheStrategy_2(DiskCacheStrategy.ALL)
        yellowHeadRequest.into<GhostHeadTarget>(ghostHeadTarget)
    }

}
