/*
 * Renders a catalog stacked collection as a Compose Column and asks the layout factory to build
 * each non-null child in list order. Container and child properties are resolved through
 * modifierFactory for the current breakpoint and pressed state. Stretch is handled separately from
 * other alignments. A Stretch container, or any child whose self-alignment is Stretch, sizes the
 * column to its minimum intrinsic width. A Stretch container also places children at the Start
 * bias.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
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

internal class CatalogStackedCollectionComponent(
    private val factory: LayoutUiModelFactory, private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.CatalogStackedCollectionUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogStackedCollectionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // This is resolved once for the container, and its alignmentBias drives both the width
        // choice and the column's horizontal alignment below.
        val containerUiProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties, breakpointIndex, isPressed
        )
        // True when a child asks for Stretch self-alignment. Worked out from the current
        // children on every composition.
        var centerHorizontally = model.children.any { childNode ->
            childNode?.let {
                // Each child's properties come from its wrapped child, the same lookup the render
                // loop uses, so both passes agree on which children count as Stretch.
                modifierFactory.createContainerUiProperties(
                    it.findWrappedChild().containerProperties, breakpointIndex, isPressed
                ).selfAlignmentBias?.toFloat() == AlignmentUiModel.Stretch.bias
            } ?: false
        }

        // The modifiers are chained in this order: the model's own modifiers, then the caller's
        // modifier, then the intrinsic width constraint when Stretch applies.
        val modifierWithFill = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState
        ).then(modifier).then(
            if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias || centerHorizontally) {
                // IntrinsicSize.Min gives the column the largest minimum intrinsic width among its
                // children instead of taking the width offered by the parent.
                Modifier.width(IntrinsicSize.Min)
            } else {
                Modifier
            }
        )

        Column(
            modifier = modifierWithFill,
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias)
                    AlignmentUiModel.Start.bias
                else
                    containerUiProperties.alignmentBias,
            )
        ) {
            model.children.forEach { childNode ->
                childNode?.let {
                    // Properties are read from the wrapped child, but the original node is passed
                    // to the factory for rendering.
                    val wrappedLayoutSchemaUiModel = childNode.findWrappedChild()
                    val childContainerUiProperties = modifierFactory.createContainerUiProperties(
                        wrappedLayoutSchemaUiModel.containerProperties,
                        breakpointIndex,
                        isPressed
                    )

                    // A weight gives the child a share of the column's leftover height. The
                    // non-null assertion relies on the null check just above it on the same
                    // property.
                    var itemModifier = if (childContainerUiProperties.weight != null) {
                        Modifier.weight(childContainerUiProperties.weight!!.toFloat())
                    } else {
                        Modifier
                    }

                    // A Stretch child gets no align modifier. A child without self-alignment
                    // follows the column's horizontalAlignment, and any other bias overrides the
                    // alignment for that child only.
                    childContainerUiProperties.selfAlignmentBias?.let { selfAlignmentBias ->
                        if (selfAlignmentBias.toFloat() == AlignmentUiModel.Stretch.bias) {
                            centerHorizontally = true
                        } else {
                            itemModifier = itemModifier.then(
                                Modifier.align(BiasAlignment.Horizontal(selfAlignmentBias.toFloat())),
                            )
                        }
                    }

                    // The caller's modifier applies only to the column, so each child receives
                    // just its own weight and alignment modifiers.
                    factory.CreateComposable(
                        childNode,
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
