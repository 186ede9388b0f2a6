/*
 * Formats one TextWidget createTextView sizing log line when invoked: id 0 the campaign dimension,
 * 1 the excluded size, any other id the final dimensions.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import com.moengage.core.internal.model.ViewDimension

internal class TextWidgetDimensionLog(
    private val widget: TextWidget,
    private val dimension: ViewDimension,
    private val classId: Int
) : () -> String {
    override fun invoke(): String {
        return when (classId) {
            0 -> "${widget.tag} createTextView() : Campaign Dimension: $dimension"
            1 -> "${widget.tag} createTextView() : toExclude: $dimension"
            else -> "${widget.tag} createTextView() : Final Dimensions: $dimension"
        }
    }
}
