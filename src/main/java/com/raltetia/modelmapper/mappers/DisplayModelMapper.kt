/*
 * Converts network layout-schema bottom sheet and overlay nodes into UI models. Each function
 * reads the node's wrapper style elements for the backdrop and outer column, and its own style
 * elements for an inner column. That inner column's children come from a transform callback
 * supplied by the caller. Both functions follow the same steps, except that the bottom sheet also
 * forces fillMaxSize on its own styling. Nothing is shared between calls, and each call builds new
 * lists.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.network.model.LayoutSchemaModel
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds a bottom sheet UI model. The child callback is supplied by the caller, so children are
 * converted by whatever recursive mapper is passed in.
 */
fun transformBottomSheet(
    bottomSheetModel: LayoutSchemaModel.BottomSheet,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?,
): LayoutSchemaUiModel.BottomSheetUiModel {
    // Own elements contribute five style aspects: spacing, dimension, background, border and
    // container. Because transformModifier's result is nullable, the following map is null-safe.
    val bottomSheetOwnElement = bottomSheetModel.node.styles?.elements?.own?.toImmutableList().transformModifier(
        nodeSpacingTransform = { it.toBasicStateStylingBlock { style -> style.spacing } },
        nodeSizingTransform = { it.toBasicStateStylingBlock { style -> style.dimension } },
        nodeBackgroundTransform = { it.toBasicStateStylingBlock { style -> style.background } },
        nodeBorderTransform = { it.toBasicStateStylingBlock { style -> style.border } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )?.map {
        // Sets fillMaxSize to true on every own-element block, whatever the schema gave. The
        // pressed state is optional, so it is copied only when present.
        it.copy(
            default = it.default.copy(fillMaxSize = true),
            pressed = it.pressed?.copy(fillMaxSize = true),
        )
    }?.toImmutableList()

    // From the wrapper list, only the background and container aspects reach the backdrop;
    // spacing, sizing and border on the wrapper are not read here.
    val bottomSheetWrapperElement = bottomSheetModel.node.styles?.elements?.wrapper?.toImmutableList().transformModifier(
        nodeBackgroundTransform = { it.toBasicStateStylingBlock { style -> style.background } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )
    // Reads the same wrapper list a second time, taking only container settings, for the outer
    // column's properties.
    val bottomSheetWrapperColumnUiModel =
        bottomSheetModel.node.styles?.elements?.wrapper?.toImmutableList().transformContainer(
            nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
        )

    // Passed through unchanged into the UI model.
    val allowBackdropToClose = (bottomSheetModel.node.allowBackdropToClose)

    // Takes layout data from the own list, flexChild and container, separately from the visual
    // childStyling built above.
    val bottomSheetColumModifierProperties = bottomSheetModel.node.styles?.elements?.own?.toImmutableList().transformContainer(
        nodeFlexChildTransform = { it.toBasicStateStylingBlock { style -> style.flexChild } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )

    return LayoutSchemaUiModel.BottomSheetUiModel(
        backdropModifierProperties = bottomSheetWrapperElement,
        columnModifierProperties = bottomSheetWrapperColumnUiModel,
        null,
        allowBackdropToClose = allowBackdropToClose,
        columnUiModel = LayoutSchemaUiModel.ColumnUiModel(
            childStyling = bottomSheetOwnElement,
            columnProperties = bottomSheetColumModifierProperties,
            null,
            hasMarginCallback = false,
            children = bottomSheetModel.node.children.mapNotNull { transformLayoutSchemaChildren(it) }.toImmutableList(),
        ),
    )
}

/**
 * Same pipeline as transformBottomSheet. The only difference is that own-element styling is used
 * as is, with no forced fillMaxSize.
 */
fun transformOverlay(
    overlayModel: LayoutSchemaModel.Overlay,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?,
): LayoutSchemaUiModel.OverlayUiModel {
    val overlayOwnElement = overlayModel.node.styles?.elements?.own?.toImmutableList().transformModifier(
        nodeSpacingTransform = { it.toBasicStateStylingBlock { style -> style.spacing } },
        nodeSizingTransform = { it.toBasicStateStylingBlock { style -> style.dimension } },
        nodeBackgroundTransform = { it.toBasicStateStylingBlock { style -> style.background } },
        nodeBorderTransform = { it.toBasicStateStylingBlock { style -> style.border } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )
    val overlayWrapperElement = overlayModel.node.styles?.elements?.wrapper?.toImmutableList().transformModifier(
        nodeBackgroundTransform = { it.toBasicStateStylingBlock { style -> style.background } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )
    val overlayWrapperColumnUiModel =
        overlayModel.node.styles?.elements?.wrapper?.toImmutableList().transformContainer(
            nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
        )

    val allowBackdropToClose = (overlayModel.node.allowBackdropToClose)

    val overlayColumModifierProperties = overlayModel.node.styles?.elements?.own?.toImmutableList().transformContainer(
        nodeFlexChildTransform = { it.toBasicStateStylingBlock { style -> style.flexChild } },
        nodeContainerTransform = { it.toBasicStateStylingBlock { style -> style.container } },
    )

    // Argument layout matches the bottom sheet model, including the unnamed null arguments in the
    // same positions.
    return LayoutSchemaUiModel.OverlayUiModel(
        backdropModifierProperties = overlayWrapperElement,
        columnModifierProperties = overlayWrapperColumnUiModel,
        null,
        allowBackdropToClose = allowBackdropToClose,
        columnUiModel = LayoutSchemaUiModel.ColumnUiModel(
            childStyling = overlayOwnElement,
            columnProperties = overlayColumModifierProperties,
            null,
            hasMarginCallback = false,
            children = overlayModel.node.children.mapNotNull { transformLayoutSchemaChildren(it) }.toImmutableList(),
        ),
    )
}
