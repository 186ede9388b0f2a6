/*
 * Declares the optional size, spacing, border, shadow and transform values a modifier can carry,
 * using Compose units, colors and immutable lists. Every property is nullable, and only
 * backgroundImage is a var, so implementers must allow it to be reassigned after construction.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

/**
 * Being sealed, it can be implemented only in this module and package.
 */
sealed interface BaseModifierProperties {
    val width: WidthUiModel?
    val minWidth: Dp?
    val maxWidth: Dp?
    val height: HeightUiModel?
    val minHeight: Dp?
    val maxHeight: Dp?
    val padding: PaddingValues?
    val margin: PaddingValues?

    val borderRadius: Dp?
    val borderStyle: BorderStyleUiModel?
    val borderWidth: ImmutableList<Dp>?
    val borderColor: ThemeColorUiModel?
    val borderUseTopCornerRadius: Boolean?
    val backgroundColor: ThemeColorUiModel?
    val shadowColor: ThemeColorUiModel?
    val shadowOffset: DpOffset?
    val shadowBlurRadius: Dp?
    val shadowSpreadRadius: Float?
    val rotateZ: Float?
    val offset: DpOffset?
    val blurRadius: Float?

    val backgroundColorState: Color?

    var backgroundImage: BackgroundImageUiModel?
}
