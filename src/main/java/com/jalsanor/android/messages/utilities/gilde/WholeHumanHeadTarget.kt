/*
 * Glide bitmap target used when a head has no jaw svg; it passes the single image and its role
 * index to onWholeHumanHeadReady.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class WholeHumanHeadTarget(roleIndex: Int, humanHeadCallback: HumanHeadCallback) : HeadTargetV2(roleIndex, humanHeadCallback) {
    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        humanHeadCallback.onWholeHumanHeadReady(resource, roleIndex)
    }
}
