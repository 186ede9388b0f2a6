/*
 * A Glide target that reports a single loaded bitmap for one role as a HeadBitmaps. It reports
 * null when loading starts, so the receiver must accept a null HeadBitmaps for that role. The role
 * index defaults to 0.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.base.RLDirectorCallback
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.utils.HeadBitmaps

open class HeadTarget(
    head: Head?,
    private val roleIndex: Int = 0
) : SimpleTarget<Bitmap>() {
    private val TAG = Log.getNormalizedTag(HeadTarget::class.java)
    var callback: RLDirectorCallback? = null


    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // Sent before any bitmap exists, as soon as Glide begins the request.
        callback?.onHeadReady(roleIndex, null)
    }

    override fun onResourceReady(resource: Bitmap,
                                 glideAnimation: GlideAnimation<in Bitmap>) {
        // Wraps the one bitmap using the single-argument HeadBitmaps constructor.
        callback?.onHeadReady(roleIndex,
                        HeadBitmaps(resource))

    }
}
