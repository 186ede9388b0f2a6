/*
 * Renders a vertical column of the children tied to the offer's active catalog item. Container
 * properties from the modifier factory set the column's arrangement and alignment. Each non-null
 * child is unwrapped to read its own weight and self-alignment, then handed to the layout factory
 * to be drawn. When a child asks to stretch, it sets remembered state, which narrows the column to
 * its intrinsic minimum width on recomposition.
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
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogCombinedCollectionUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogCombinedCollectionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<CatalogCombinedCollectionUiModel> {
    @Composable
    override fun Render(
        model: CatalogCombinedCollectionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val layoutProperties =
            modifierFactory.createContainerUiProperties(
                model.containerProperties,
                breakpointIndex,
                isPressed,
            )
        // Set when a child asks to stretch, so the column sizes to its intrinsic width
        var stretchRequested by remember { mutableStateOf(false) }
        // Looks up the children for activeCatalogItemIndex; if that key is missing it uses the
        // map's first value, and an empty map yields an empty list, so an empty column is drawn.
        val children: List<LayoutSchemaUiModel?> = model.childrenByCatalogItem[offerState.activeCatalogItemIndex]
            ?: model.childrenByCatalogItem.values.firstOrNull()
            ?: emptyList()
        val themeModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState,
        )
        Column(
            modifier = themeModifier.then(modifier).then(
                if (
                    layoutProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                    stretchRequested
                ) {
                    // The column becomes as wide as its children's minimum intrinsic width instead
                    // of taking whatever width the incoming modifier allows.
                    Modifier.width(IntrinsicSize.Min)
                } else {
                    Modifier
                },
            ),
            verticalArrangement = layoutProperties.verticalArrangement,
            horizontalAlignment =
                BiasAlignment.Horizontal(
                    if (layoutProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                        // A Stretch bias is drawn as Start alignment, while the intrinsic-width
                        // modifier above handles the width for stretching.
                        AlignmentUiModel.Start.bias
                    } else {
                        layoutProperties.alignmentBias
                    },
                ),
        ) {
            children.forEach { child ->
                if (child != null) {
                    // Weight and self-alignment are read from the unwrapped child, but the
                    // original child is passed to CreateComposable below, so any wrapper still
                    // renders.
                    val unwrappedChild = child.findWrappedChild()
                    val childLayout =
                        modifierFactory.createContainerUiProperties(
                            unwrappedChild.containerProperties,
                            breakpointIndex,
                            isPressed,
                        )
                    // This shadows the modifier parameter; the child gets a weight only when its
                    // layout defines one, and otherwise a plain Modifier.
                    var modifier: Modifier = childLayout.weight?.let { Modifier.weight(it) } ?: Modifier
                    val selfAlignmentBias = childLayout.selfAlignmentBias
                    if (selfAlignmentBias != null) {
                        if (selfAlignmentBias == AlignmentUiModel.Stretch.bias) {
                            // Nothing here resets this flag, so it stays true for as long as the
                            // remembered state lives, even if the active catalog item changes.
                            stretchRequested = true
                        } else {
                            // In the column scope, align overrides the column's
                            // horizontalAlignment for this child alone.
                            modifier = modifier.align(BiasAlignment.Horizontal(selfAlignmentBias))
                        }
                    }

                    factory.CreateComposable(
                        child,
                        modifier,
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent,
                    )
                }
            }
        }
    }
}
