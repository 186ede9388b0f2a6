/*
 * A Glide target that forwards the loaded ghost jaw bitmap, together with its role index, to the
 * shared callback.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class GhostJawsTarget(roleIndex: Int, ghostHeadCallback: GhostHeadCallback): GhostTarget(roleIndex, ghostHeadCallback) {

    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        ghostHeadCallback.onGhostJawReady(resource, roleIndex)
    }

}
