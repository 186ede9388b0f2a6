/*
 * Holds a container's parsed style: the common InAppStyle fields plus border, background, optional
 * display size and content alignment. displaySize is mutable, unlike the other fields.
 */
package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Background
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.ViewAlignment

/**
 * Style of a container; [displaySize] is set only for resizeable nudges.
 */
internal class ContainerStyle(
    style: InAppStyle,
    val border: Border?,
    val background: Background?,
    var displaySize: DisplaySize?,
    val contentAlignment: ViewAlignment
) : InAppStyle(style) {
    /**
     * Wraps the base style's text, so the common fields print first.
     */
    override fun toString(): String =
        "ContainerStyle(${super.toString()}, border=$border, background=$background, " +
            "displaySize=$displaySize, contentAlignment=$contentAlignment)"
}
