package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Padding

/**
 * Style every widget and container has: [height] and [width] as percentages of the screen
 * (height -2 wraps the content), margin, padding, and whether it is shown at all.
 */
internal open class InAppStyle(
    val height: Double,
    val width: Double,
    val margin: Margin,
    val padding: Padding,
    val display: Boolean
) {
    constructor(style: InAppStyle) : this(style.height, style.width, style.margin, style.padding, style.display)

    override fun toString(): String =
        "InAppStyle(height=$height, width=$width, margin=$margin, padding=$padding, display=$display)"
}
