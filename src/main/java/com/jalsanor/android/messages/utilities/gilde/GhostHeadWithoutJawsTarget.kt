/*
 * A Glide target that forwards the head-without-jaw ghost bitmap and its role index to the shared
 * ghost callback.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class GhostHeadWithoutJawsTarget(roleIndex: Int, ghostHeadCallback: GhostHeadCallback): GhostTarget(roleIndex, ghostHeadCallback) {

    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        ghostHeadCallback.onGhostHeadWithoutJawsReady(resource, roleIndex)
    }
}
