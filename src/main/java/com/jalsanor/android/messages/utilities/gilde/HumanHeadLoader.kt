/*
 * Loads the head bitmaps for a role through Glide and reports them with onHeadReady on the
 * inherited callback, in the same flow as HumanHeadChanger. load(roleIndex, head) clears the
 * role's previous targets and stores an empty HeadBitmaps in mHumanHeads. It then starts either
 * one whole-image request, when the jaw svg is null or empty, or three requests on the same
 * imageUrl: plain, through JawTransform and through HeadWithoutJawTransform. Each target calls the
 * matching ready method with its role index, and those methods fill the shared HeadBitmaps, so
 * load must run for a role before its callbacks.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.gilde.transforms.HeadWithoutJawTransform
import com.jalsanor.android.messages.utilities.gilde.transforms.JawTransform
import com.jalsanor.android.render_library.utils.HeadBitmaps

import java.util.HashMap

internal class HumanHeadLoader(context: Context?) : HeadLoader(context), HumanHeadCallback {
    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(HumanHeadLoader::class.java)
    }

    /**
     * Keyed by roleIndex. Each load replaces the entry with a new HeadBitmaps, so an object
     * already passed to onHeadReady is not refilled by a later load.
     */
    @JvmField
    val mHumanHeads = HashMap<Int?, HeadBitmaps>()

    /**
     * Keyed by roleIndex. Targets of the latest load of that role, so a later load can clear them.
     */
    private val mHeadTargets = HashMap<Int?, List<Target<*>>>()

    /**
     * Does nothing; without a Head no request starts and mHumanHeads is left unchanged.
     */
    override fun load(roleIndex: Int) {}
    override fun load(roleIndex: Int, head: Head) {
        // This entry must exist before any request starts, because the ready callbacks read it
        // with !! and would throw. The role's earlier requests are cleared first, so their late
        // results cannot fill it.
        mHeadTargets[roleIndex]?.forEach { Glide.clear(it) }
        mHumanHeads[roleIndex] = HeadBitmaps(null, null, null)
        val wholeHumanHeadTarget = WholeHumanHeadTarget(roleIndex, this)
        val humanHeadTarget = HumanHeadTarget(roleIndex, this)
        val humanJawsTarget = HumanJawsTarget(roleIndex, this)
        val headWithoutJawsTarget = HumanHeadWithoutJawsTarget(roleIndex, this)
        mHeadTargets[roleIndex] = listOf(wholeHumanHeadTarget, humanHeadTarget, humanJawsTarget, headWithoutJawsTarget)
        // A null and an empty jaw svg both take the one-request path, which uses only the
        // whole-head target of the four stored above.
        if (head.jaw.svg.isNullOrEmpty()) {
            // Without a jaw outline the image is used as one whole head
            val wholeHeadRequest = Glide.with(contextRef.get()).load(head.imageUrl)
                    .asBitmap()
            wholeHeadRequest.diskCacheStrategy_2(DiskCacheStrategy.ALL)
            wholeHeadRequest.into<WholeHumanHeadTarget>(wholeHumanHeadTarget)
        } else {
            val fullHeadRequest = Glide.with(contextRef.get()).load(head.imageUrl)
                    .asBitmap()
            fullHeadRequest.diskCacheStrategy_2(DiskCacheStrategy.ALL)
            fullHeadRequest.into<HumanHeadTarget>(humanHeadTarget)
            val jawRequest = Glide.with(contextRef.get()).load(head.imageUrl)
                    .asBitmap()
            jawRequest.diskCacheStrategy_2(DiskCacheStrategy.ALL)
            jawRequest.transform(JawTransform(contextRef.get(), head))
            jawRequest.into<HumanJawsTarget>(humanJawsTarget)
            val withoutJawRequest = Glide.with(contextRef.get()).load(head.imageUrl)
                    .asBitmap()
            withoutJawRequest.diskCacheStrategy_2(DiskCacheStrategy.ALL)
            withoutJawRequest.transform(HeadWithoutJawTransform(contextRef.get(), head))
            withoutJawRequest.into<HumanHeadWithoutJawsTarget>(headWithoutJawsTarget)
        }
    }

    /**
     * Sets the one bitmap as both full head and head without jaw and clears the jaw, then reports
     * at once, since no jaw request exists on this path.
     */
    override fun onWholeHumanHeadReady(head: Bitmap, roleIndex: Int) {
        val headBitmaps = mHumanHeads[roleIndex]!!
        headBitmaps.fullHeadBitmap = head
        headBitmaps.headWithoutJawBitmap = head
        headBitmaps.jawBitmap = null
        callback?.onHeadReady(roleIndex, headBitmaps)
    }

    /**
     * Each part logs its bitmap on every arrival, before the check, and reports only when
     * isAllHeadsPresent passes. With arrivals full head, jaw, without-jaw, only the third call
     * finds all three slots set.
     */
    override fun onHumanHeadReady(head: Bitmap, roleIndex: Int) {
        val headBitmaps = mHumanHeads[roleIndex]!!
        headBitmaps.fullHeadBitmap = head
        Log.d(TAG, "fullhead headBitmaps " + headBitmaps.fullHeadBitmap)
        if (headBitmaps.isAllHeadsPresent()) {
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

    override fun onHumanJawReady(jaw: Bitmap, roleIndex: Int) {
        val headBitmaps = mHumanHeads[roleIndex]!!
        headBitmaps.jawBitmap = jaw
        Log.d(TAG, "jaw headBitmaps " + headBitmaps.jawBitmap)
        if (headBitmaps.isAllHeadsPresent()) {
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

    override fun onHumanHeadWithoutJawsReady(headWithoutJaws: Bitmap, roleIndex: Int) {
        val headBitmaps = mHumanHeads[roleIndex]!!
        headBitmaps.headWithoutJawBitmap = headWithoutJaws
        Log.d(TAG, "head w/t jaw headBitmaps " + headBitmaps.headWithoutJawBitmap)
        if (headBitmaps.isAllHeadsPresent()) {
            callback?.onHeadReady(roleIndex, headBitmaps)
        }
    }

}
