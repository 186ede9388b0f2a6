/*
 * Base target that remembers the role index and the callback for every ghost part load.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget

internal abstract class GhostTarget(val roleIndex: Int, val ghostHeadCallback: GhostHeadCallback): SimpleTarget<Bitmap>()
