/*
 * Runs the same three-part ghost head load as the changer, but reports the finished set through
 * onHeadReady. load resets the role's entry and starts three Glide bitmap loads. Each load's
 * target calls back with its bitmap and role index. Each callback stores its piece and checks
 * whether the entry is complete. Results are dropped while callback is null, so set it before
 * calling load.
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

class GhostHeadLoader(context: Context?): HeadLoader(context), GhostHeadCallback {

    override fun load(roleIndex: Int) {
        Log.d(TAG, "Load ghost head")
        // Reset first so stale pieces from an earlier load of this role are not counted toward
        // completeness.
        mGhostHeads[roleIndex] = HeadBitmaps(null, null, null)

        val ghostHeadTarget = GhostHeadTarget(roleIndex, this)
        val ghostJawTarget = GhostJawsTarget(roleIndex, this)
        val headWithoutJawTarget = GhostHeadWithoutJawsTarget(roleIndex, this)

        Glide.with(contextRef.get())
                .load(R.drawable.img_ghost_head)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ghostHeadTarget)

        Glide.with(contextRef.get())
                .load(R.drawable.img_ghost_head_jaw)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ghostJawTarget)

        Glide.with(contextRef.get())
                .load(R.drawable.img_ghost_head_without_jaw)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headWithoutJawTarget)
    }

    override fun onGhostHeadReady(head: Bitmap, roleIndex: Int) {
        // The entry is created by load before any target can fire; without it the non-null
        // assertion throws.
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.fullHeadBitmap = head
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "fullhead headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

    override fun onGhostJawReady(jaw: Bitmap, roleIndex: Int) {
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.jawBitmap = jaw
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "jaws headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

    override fun onGhostHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int) {
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.headWithoutJawBitmap = headWithoutJaws
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "head withoutjaws headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

    /**
     * Declared after the methods but initialized during construction, so the map exists before
     * load can be called.
     */
    private val mGhostHeads = HashMap<Int, HeadBitmaps>()

    companion object {
        private val TAG = Log.getNormalizedTag(GhostHeadLoader::class.java)
    }

    override fun load(roleIndex: Int, head: Head) {
    }
}
