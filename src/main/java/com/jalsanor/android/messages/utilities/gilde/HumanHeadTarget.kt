/*
 * Glide bitmap target that passes the untransformed full-head image to onHumanHeadReady, along
 * with the role index it was built for.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class HumanHeadTarget(roleIndex: Int, humanHeadCallback: HumanHeadCallback) : HeadTargetV2(roleIndex, humanHeadCallback) {
    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        humanHeadCallback.onHumanHeadReady(resource, roleIndex)
    }
}
