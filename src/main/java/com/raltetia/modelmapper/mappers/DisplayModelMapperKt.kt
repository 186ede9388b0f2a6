/*
 * Converts bottom sheet and overlay nodes of the network layout schema into UI models, and both
 * functions follow the same path. The node's own style list feeds two modifier sets for an inner
 * column. Its wrapper style list feeds two modifier sets for the outer container. Each child goes
 * through the caller's callback. The column, holding the mapped children, is nested in the
 * returned sheet or overlay model along with the backdrop-close flag.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.network.model.LayoutSchemaModel

import kotlinx.collections.immutable.toImmutableList

/**
 * The callback lets the caller map children recursively. When it returns null for a child, that
 * child is dropped from the column.
 */
fun transformBottomSheet(
    bottomSheetModel: LayoutSchemaModel.BottomSheet,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?
): LayoutSchemaUiModel.BottomSheetUiModel {
    // This is null when the node has no styles, elements or own list, and that null is passed on
    // into transformModifier and transformContainer below.
    val modifier = bottomSheetModel.node.styles?.elements?.own?.toImmutableList()

    // Builds the column's per-state style list from five categories of the own styles. Each lambda
    // picks one category out of a style through toBasicStateStylingBlock.
    val defaultTraversalModifier = modifier.transformModifier(
        transformSpacing = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.spacing }
        },
        transformDimension = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.dimension }
        },
        transformBackground = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.background }
        },
        transformBorder = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.border }
        },
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )?.map { stateBlock ->
        // The bottom sheet's content column turns this flag on for both the default and the pressed state
        stateBlock.copy(
            default = stateBlock.default.copy(
                scroll = true
            ),
            pressed = stateBlock.pressed?.copy(
                scroll = true
            )
        )
    }?.toImmutableList()

    // The wrapper styles shape the outer container, while the own styles shape the inner column.
    val wrapperModifier = bottomSheetModel.node.styles?.elements?.wrapper?.toImmutableList()

    // Only the background and container categories are taken from the wrapper, so spacing,
    // dimension and border on the wrapper are not passed on.
    val wrapperTraversalModifier = wrapperModifier.transformModifier(
        transformBackground = { wrapperStyle ->
            wrapperStyle.toBasicStateStylingBlock { it.background }
        },
        transformContainer = { wrapperStyle ->
            wrapperStyle.toBasicStateStylingBlock { it.container }
        }
    )

    // Reads the wrapper's container category a second time, through transformContainer, to fill
    // the model's single wrapper modifier field.
    val wrapperOwnModifier = wrapperModifier.transformContainer(
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )

    val allowBackdropToClose = bottomSheetModel.node.allowBackdropToClose

    // Takes the flex-child and container categories from the own styles for the column's
    // traversalModifier, which is kept apart from its list.
    val traversalModifier = modifier.transformContainer(
        transformFlexChild = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.flexChild }
        },
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )

    // mapNotNull keeps the order of the children. With three children where the callback returns
    // null for the second, the column gets the first and the third.
    val children =
        bottomSheetModel.node.children.mapNotNull(transform = transformLayoutSchemaChildren).toImmutableList()

    val columnUiModel = LayoutSchemaUiModel.ColumnUiModel(
        traversalModifierList = defaultTraversalModifier,
        traversalModifier = traversalModifier,
        null,
        false,
        children = children
    )

    return LayoutSchemaUiModel.BottomSheetUiModel(
        wrapperTraversalModifierList = wrapperTraversalModifier,
        wrapperTraversalModifier = wrapperOwnModifier,
        null,
        allowBackdropToClose = allowBackdropToClose,
        bottomSheetModel = columnUiModel
    )
}

/**
 * Same steps as transformBottomSheet, except that the default traversal list is used unchanged,
 * with no forced scroll, and the result is an overlay model.
 */
fun transformOverlay(
    overlayModel: LayoutSchemaModel.Overlay,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?
): LayoutSchemaUiModel.OverlayUiModel {
    val modifier = overlayModel.node.styles?.elements?.own?.toImmutableList()

    val defaultTraversalModifier = modifier.transformModifier(
        transformSpacing = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.spacing }
        },
        transformDimension = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.dimension }
        },
        transformBackground = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.background }
        },
        transformBorder = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.border }
        },
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )

    val wrapperModifier = overlayModel.node.styles?.elements?.wrapper?.toImmutableList()

    val wrapperTraversalModifier = wrapperModifier.transformModifier(
        transformBackground = { wrapperStyle ->
            wrapperStyle.toBasicStateStylingBlock { it.background }
        },
        transformContainer = { wrapperStyle ->
            wrapperStyle.toBasicStateStylingBlock { it.container }
        }
    )

    val wrapperOwnModifier = wrapperModifier.transformContainer(
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )

    val allowBackdropToClose = overlayModel.node.allowBackdropToClose

    val traversalModifier = modifier.transformContainer(
        transformFlexChild = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.flexChild }
        },
        transformContainer = { ownStyle ->
            ownStyle.toBasicStateStylingBlock { it.container }
        }
    )

    val children =
        overlayModel.node.children.mapNotNull(transform = transformLayoutSchemaChildren).toImmutableList()

    // The overlay's column gets the same five-category own list as the sheet, but its style blocks
    // keep their scroll values as produced.
    val columnUiModel = LayoutSchemaUiModel.ColumnUiModel(
        traversalModifierList = defaultTraversalModifier,
        traversalModifier = traversalModifier,
        null,
        false,
        children = children
    )

    return LayoutSchemaUiModel.OverlayUiModel(
        wrapperTraversalModifierList = wrapperTraversalModifier,
        wrapperTraversalModifier = wrapperOwnModifier,
        null,
        allowBackdropToClose = allowBackdropToClose,
        overlayModel = columnUiModel
    )
}
