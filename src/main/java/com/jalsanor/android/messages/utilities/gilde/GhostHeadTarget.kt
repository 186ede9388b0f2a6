/*
 * A Glide target that passes the loaded full ghost head bitmap, with its role index, to the shared
 * callback.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

internal class GhostHeadTarget(roleIndex: Int, ghostHeadCallback: GhostHeadCallback): GhostTarget(roleIndex, ghostHeadCallback) {

    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        ghostHeadCallback.onGhostHeadReady(resource, roleIndex)
    }
}
