/*
 * Glide bitmap target for the request run through HeadWithoutJawTransform; it hands the result and
 * its stored role index to onHumanHeadWithoutJawsReady.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class HumanHeadWithoutJawsTarget(roleIndex: Int,
                                          humanHeadCallback: HumanHeadCallback) : HeadTargetV2(roleIndex, humanHeadCallback) {

    override fun onResourceReady(
            resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        humanHeadCallback.onHumanHeadWithoutJawsReady(resource, roleIndex)
    }
}
