package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Border

/**
 * Style of an image widget: its border and the image's own size in pixels, which keeps its
 * aspect ratio when scaled.
 */
internal class ImageStyle(
    style: InAppStyle,
    val border: Border?,
    val realHeight: Double,
    val realWidth: Double
) : InAppStyle(style)
