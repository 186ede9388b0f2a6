/*
 * Loads the three ghost head drawables through Glide for one role and reports them to the director
 * callback as one HeadBitmaps. change starts three independent bitmap loads, each into a target
 * that calls back here with the role index. Each callback stores its bitmap in that role's entry
 * in mGhostHeads and then asks the entry whether it is complete. The callback must be set before
 * change is called, because the safe call drops any result that arrives while it is null.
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

class GhostHeadChanger(context: Context?): HeadChanger(context), GhostHeadCallback {

    /**
     * One HeadBitmaps per role index, filled piece by piece as the three loads finish, in whatever
     * order Glide completes them.
     */
    private val mGhostHeads = HashMap<Int, HeadBitmaps>()

    override fun change(roleIndex: Int) {
        Log.d(TAG, "change ghost head")
        // The entry is reset before any load starts, so the targets fill an empty set. A second
        // change for the same role replaces the entry. Any earlier load that is still running then
        // writes into the new entry, because the lookup uses the role index when the bitmap
        // arrives.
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
        // The entry must already exist from change, or the non-null assertion throws.
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.fullHeadBitmap = head
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "fullhead headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadChangedByUser(roleIndex, headBitmaps)
        }
    }

    override fun onGhostJawReady(jaw: Bitmap, roleIndex: Int) {
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.jawBitmap = jaw
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "jaws headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadChangedByUser(roleIndex, headBitmaps)
        }
    }

    override fun onGhostHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int) {
        val headBitmaps = mGhostHeads[roleIndex]!!
        headBitmaps.headWithoutJawBitmap = headWithoutJaws
        if (headBitmaps.isAllHeadsPresent()) {
            Log.d(TAG, "head withoutjaws headBitmaps ${headBitmaps.fullHeadBitmap}")
            callback?.onHeadChangedByUser(roleIndex, headBitmaps)
        }
    }

    companion object {
        private val TAG = Log.getNormalizedTag(GhostHeadChanger::class.java)
    }

    override fun change(roleIndex: Int, head: Head) {
    }
}
