package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * A container of the campaign's view tree: its children are laid out to the [orientation] side
 * of each other.
 */
internal data class InAppContainer(
    val id: Int,
    val style: InAppStyle,
    val orientation: Orientation,
    val widgets: List<Widget>
)
