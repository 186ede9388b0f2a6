/*
 * Glide bitmap target for the JawTransform request; it passes the jaw bitmap and its stored role
 * index to onHumanJawReady.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class HumanJawsTarget(roleIndex: Int, humanHeadCallback: HumanHeadCallback) : HeadTargetV2(roleIndex, humanHeadCallback) {
    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        humanHeadCallback.onHumanJawReady(resource, roleIndex)
    }
}
