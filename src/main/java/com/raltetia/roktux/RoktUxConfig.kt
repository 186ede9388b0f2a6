package com.raltetia.roktux

import androidx.compose.ui.text.font.FontFamily

/**
 * How a layout is drawn: its colour mode, the state to restore and where state changes go, the
 * partner's fonts, edge-to-edge display, and the device-pay cart items already paid.
 */
class RoktUxConfig private constructor(
    val colorMode: ColorMode,
    val viewStateConfig: ViewStateConfig?,
    val composeFontMap: Map<String, FontFamily>?,
    val edgeToEdgeDisplay: Boolean,
    val completedDevicePayCartItemIds: Set<String>,
) {
    class Builder {
        private var colorMode: ColorMode = ColorMode.SYSTEM
        private var viewStateConfig: ViewStateConfig? = null
        private var composeFontMap: Map<String, FontFamily>? = null
        private var edgeToEdgeDisplay: Boolean = true
        private var completedDevicePayCartItemIds: Set<String> = emptySet()

        fun colorMode(colorMode: ColorMode) = apply { this.colorMode = colorMode }

        fun viewStateConfig(viewStateConfig: ViewStateConfig) = apply { this.viewStateConfig = viewStateConfig }

        fun composeFontMap(composeFontMap: Map<String, FontFamily>) = apply { this.composeFontMap = composeFontMap }

        fun edgeToEdgeDisplay(edgeToEdgeDisplay: Boolean) = apply { this.edgeToEdgeDisplay = edgeToEdgeDisplay }

        fun completedDevicePayCartItemIds(ids: Set<String>) = apply { this.completedDevicePayCartItemIds = ids }

        fun build() = RoktUxConfig(colorMode, viewStateConfig, composeFontMap, edgeToEdgeDisplay, completedDevicePayCartItemIds)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/** The state a layout starts from, and who hears when the user changes it. */
data class ViewStateConfig(
    val currentViewState: RoktViewState?,
    val onViewStateChange: (RoktViewState) -> Unit,
)
