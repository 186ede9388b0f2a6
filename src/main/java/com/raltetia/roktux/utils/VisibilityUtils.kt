package com.raltetia.roktux.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/** How much of a component the user can see: on screen at all, partly cut off, or laid out with no size. */
data class ComponentVisibility(val visible: Boolean, val obscured: Boolean, val incorrectlySized: Boolean)

/** Tells [onVisibilityChange] each new visibility of the component of [offerId] as it is laid out. */
fun Modifier.componentVisibilityChange(
    onVisibilityChange: (String, ComponentVisibility) -> Unit,
    offerId: String,
): Modifier = composed {
    val last = remember { arrayOfNulls<ComponentVisibility>(1) }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        val visibility = ComponentVisibility(
            visible = coordinates.isAttached && bounds.width > 0f && bounds.height > 0f,
            obscured = bounds.width < coordinates.size.width || bounds.height < coordinates.size.height,
            incorrectlySized = coordinates.size.width == 0 || coordinates.size.height == 0,
        )
        if (visibility != last[0]) {
            last[0] = visibility
            onVisibilityChange(offerId, visibility)
        }
    }
}

/** Calls [onInteraction] on each touch of the component, leaving the touch to its children. */
fun Modifier.onUserInteractionDetected(onInteraction: () -> Unit): Modifier =
    pointerInput(Unit) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            onInteraction()
        }
    }
