/*
 * Chooses how a layout schema model is displayed on screen.
 */
package com.raltetia.network.model

/**
 * Any other subtype, including ones added later, falls back to Embedded.
 */
internal fun LayoutSchemaModel.toCorrectLayoutDisplayPreset(): LayoutDisplayPreset =
    when (this) {
        is LayoutSchemaModel.Overlay -> LayoutDisplayPreset.FullScreen
        is LayoutSchemaModel.BottomSheet -> LayoutDisplayPreset.BottomSheet
        else -> LayoutDisplayPreset.Embedded
    }
