package com.raltetia.modelmapper.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

/**
 * The look of one node in one state: its size, spacing, border, background and the like, as the
 * mapper read them from the layout's styles. Every property the layout leaves out is null.
 */
data class ModifierProperties(
    override val width: WidthUiModel? = null,
    override val minWidth: Dp? = null,
    override val maxWidth: Dp? = null,
    override val height: HeightUiModel? = null,
    override val minHeight: Dp? = null,
    override val maxHeight: Dp? = null,
    override val padding: PaddingValues? = null,
    override val margin: PaddingValues? = null,
    override val borderRadius: Dp? = null,
    override val borderStyle: BorderStyleUiModel? = null,
    override val borderWidth: ImmutableList<Dp>? = null,
    override val borderColor: ThemeColorUiModel? = null,
    override val borderUseTopCornerRadius: Boolean? = null,
    override val backgroundColor: ThemeColorUiModel? = null,
    override val shadowColor: ThemeColorUiModel? = null,
    override val shadowOffset: DpOffset? = null,
    override val shadowBlurRadius: Dp? = null,
    override val shadowSpreadRadius: Float? = null,
    override val rotateZ: Float? = null,
    override val offset: DpOffset? = null,
    override val blurRadius: Float? = null,
    override val backgroundColorState: Color? = null,
    override var backgroundImage: BackgroundImageUiModel? = null,
) : BaseModifierProperties
