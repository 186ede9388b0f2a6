/*
 * Renders a row layout model as a Compose Row, resolving the row's and each child's container
 * properties for the current breakpoint and press state, then giving each child weight, vertical
 * alignment and stretch modifiers before the layout factory draws it. Stretch comes either from
 * the row's own Stretch bias or from any child that stretches itself; both set the row to its
 * intrinsic minimum height, so fillMaxHeight children match the tallest sibling.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class RowComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.RowUiModel> {

    /**
     * Press state, dark mode, offer state and breakpoint are passed unchanged to every child, so
     * they apply to the whole subtree.
     */
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RowUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The row's own resolved alignment bias decides both its height constraint and whether
        // every child fills that height.
        val containerUIProperties =
            modifierFactory.createContainerUiProperties(
                model.containerProperties,
                breakpointIndex,
                isPressed
            )

        // Set when a child stretches itself, so the row limits its height to the intrinsic minimum
        var stretchInParent by remember { mutableStateOf(false) }
        // The model's own modifiers come first, then the caller's modifier, then the height
        // constraint, and scrolling last.
        Row(
            modifier = modifierFactory.createModifier(
                model.ownModifiers,
                model.conditionalTransitionModifiers,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState
            )
                .then(modifier)
                .then(
                    if (containerUIProperties.alignmentBias == AlignmentUiModel.Stretch.bias || stretchInParent) {
                        // Intrinsic minimum height gives fillMaxHeight children a finite target:
                        // the row is as tall as its tallest child, and stretched children grow to
                        // match.
                        Modifier.height(IntrinsicSize.Min)
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (model.isScrollable) {
                        // Lets children run past the row's width and scroll horizontally.
                        Modifier.horizontalScroll(rememberScrollState())
                    } else {
                        Modifier
                    }
                ),
            horizontalArrangement = containerUIProperties.horizontalArrangement,
            verticalAlignment =
                BiasAlignment.Vertical(
                    bias = when {
                        // Stretch is not used as a vertical alignment: children align to the Start
                        // bias, and stretching comes from the height modifiers.
                        containerUIProperties.alignmentBias == AlignmentUiModel.Stretch.bias -> {
                            AlignmentUiModel.Start.bias
                        }

                        else -> containerUIProperties.alignmentBias
                    }
                )
        ) {
            // Null children are skipped; the unwrapped child's properties set the modifiers, but
            // the original item is what gets rendered.
            model.children.forEach { child ->
                child?.let { item ->
                    val unwrappedItem = item.findWrappedChild()
                    val itemContainerProperties =
                        modifierFactory.createContainerUiProperties(
                            unwrappedItem.containerProperties,
                            breakpointIndex,
                            isPressed
                        )

                    // Children with weights 1 and 2 split the leftover width into one third and
                    // two thirds; a child without a weight keeps its measured width.
                    val itemModifier = Modifier
                        .then(
                            itemContainerProperties.weight?.let { weight ->
                                Modifier
                                    .weight(weight)
                            } ?: Modifier
                        )
                        .then(
                            itemContainerProperties.selfAlignmentBias?.let { bias ->
                                if (bias == AlignmentUiModel.Stretch.bias) {
                                    // Writing this state during composition makes the Row
                                    // recompose with the intrinsic height; it is remembered
                                    // without a key, so it stays true for this row afterwards.
                                    stretchInParent = true
                                    Modifier.fillMaxHeight()
                                } else {
                                    Modifier.align(BiasAlignment.Vertical(bias = bias))
                                }
                            } ?: Modifier
                        )
                        .then(
                            if (containerUIProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                                // When the row itself is Stretch, every child fills its height, in
                                // addition to any self-alignment applied above.
                                Modifier.fillMaxHeight()
                            } else {
                                Modifier
                            }
                        )

                    factory.CreateComposable(
                        item,
                        itemModifier,
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent
                    )
                }
            }
        }
    }
}
