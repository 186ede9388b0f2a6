package com.raltetia.modelmapper.uimodel

import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.ProgressionDirection
import kotlinx.collections.immutable.ImmutableList

/**
 * One node of a layout as the renderer draws it. The mapper builds these from the network layout
 * schemas: the plugin's outer layout and each slot's layout variant.
 */
sealed class LayoutSchemaUiModel {

    /** Shows the plugin's offers one at a time, in slot order. */
    data class OneByOneDistributionUiModel(val transitionDurationMs: Int) : LayoutSchemaUiModel()

    /** A sheet rising from the bottom of the screen, holding the layout. */
    data class BottomSheetUiModel(
        val allowBackdropToClose: Boolean,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    /** A full-screen overlay holding the layout. */
    data class OverlayUiModel(
        val allowBackdropToClose: Boolean,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    data class ColumnUiModel(val children: ImmutableList<LayoutSchemaUiModel>) : LayoutSchemaUiModel()

    data class RowUiModel(val children: ImmutableList<LayoutSchemaUiModel>) : LayoutSchemaUiModel()

    /** Children stacked on top of each other (the schema's ZStack). */
    data class BoxUiModel(val children: ImmutableList<LayoutSchemaUiModel>) : LayoutSchemaUiModel()

    data class BasicTextUiModel(val value: String) : LayoutSchemaUiModel()

    data class RichTextUiModel(val value: String, val openLinks: LinkOpenTarget?) : LayoutSchemaUiModel()

    /** Answers the current offer with the response option under [responseKey]. */
    data class CreativeResponseUiModel(
        val responseKey: String,
        val openLinks: LinkOpenTarget?,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    data class CloseButtonUiModel(
        val dismissalMethod: String?,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    /** Moves to the next or the previous offer. */
    data class ProgressControlUiModel(
        val direction: ProgressionDirection,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    data class StaticLinkUiModel(
        val src: String,
        val openLinks: LinkOpenTarget,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()
}
