/*
 * Formats one ImageWidget sizing log line when invoked, not when created, picking the message by
 * classId: 0 raw bitmap, 1 gif final, 2 full-screen, 3 campaign, any other id the bitmap final
 * size.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import com.moengage.core.internal.model.ViewDimension

internal class ImageWidgetDimensionLog(
    private val widget: ImageWidget,
    private val dimension: ViewDimension,
    private val classId: Int
) : () -> String {
    override fun invoke(): String {
        return when (classId) {
            1 -> "${widget.tag} loadGif() : Final Dimensions: $dimension"
            2 -> "${widget.tag} getImageDimensions(): fullscreen Dimensions: $dimension"
            3 -> "${widget.tag} getImageDimensions(): campaign Dimensions:$dimension"
            0 -> "${widget.tag} loadBitmap() : Image dimensions: $dimension"
            else -> "${widget.tag} loadBitmap() : Final dimensions: $dimension"
        }
    }
}
