package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

/**
 * A container's properties for one breakpoint and state, ready for Compose: the main-axis bias
 * ([arrangementBias]) and cross-axis bias ([alignmentBias]) of its children, the arrangements with
 * the gap between them, and how it places itself in its parent ([selfAlignmentBias], [weight]).
 */
data class ContainerUiProperties(
    val arrangementBias: Float,
    val alignmentBias: Float,
    val gap: Dp?,
    val selfAlignmentBias: Float?,
    val weight: Float?,
) {
    val horizontalArrangement: Arrangement.Horizontal
        get() = gap?.let { Arrangement.spacedBy(it, biasAlignment(arrangementBias)) } ?: when (arrangementBias) {
            0f -> Arrangement.Center
            1f -> Arrangement.End
            else -> Arrangement.Start
        }

    val verticalArrangement: Arrangement.Vertical
        get() = gap?.let { Arrangement.spacedBy(it, androidx.compose.ui.BiasAlignment.Vertical(arrangementBias)) }
            ?: when (arrangementBias) {
                0f -> Arrangement.Center
                1f -> Arrangement.Bottom
                else -> Arrangement.Top
            }

    private fun biasAlignment(bias: Float) = androidx.compose.ui.BiasAlignment.Horizontal(bias)
}
