/*
 * Base target that holds a role index and the human head callback for human part loads.
 */
package com.jalsanor.android.messages.utilities.gilde

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget

internal abstract class HeadTargetV2(val roleIndex: Int, val humanHeadCallback: HumanHeadCallback): SimpleTarget<Bitmap>()
