/*
 * Lays out a vertical column whose container properties are resolved for the current breakpoint
 * and press state. Stretch is handled in two ways. A stretching container makes every child fill
 * the width, and any child that stretches itself sets a remembered flag. Either case limits the
 * column to its minimum intrinsic width, so stretched children match the widest child rather than
 * the parent. Each child's weight and self alignment come from its wrapped child's properties.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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

/**
 * Lays out the non-null children in a vertical column, the counterpart of [RowComponent]: the
 * container's biases become the column's arrangement and alignment, each child's weight and self
 * alignment its place, and a stretched child fills the column's intrinsic width.
 */
internal class ColumnComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.ColumnUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ColumnUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // These resolved properties give the column's vertical arrangement and its alignment bias,
        // including Stretch.
        val containerUiProperties =
            modifierFactory.createContainerUiProperties(model.containerProperties, breakpointIndex, isPressed)
        // Set when a child stretches itself, so the column limits its width to the intrinsic minimum
        var stretchInParent by remember(breakpointIndex, model) { mutableStateOf(false) }
        // Modifier order is the model's own modifiers, the caller's modifier, the width limit, and
        // then scrolling.
        Column(
            modifier = modifierFactory.createModifier(
                model.ownModifiers,
                model.conditionalTransitionModifiers,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState,
            )
                .then(modifier)
                .then(
                    if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias || stretchInParent) {
                        // With IntrinsicSize.Min the column is as wide as its widest child's
                        // minimum intrinsic width, which is the width that fillMaxWidth children
                        // then fill.
                        Modifier.width(IntrinsicSize.Min)
                    } else {
                        // Without stretch the column's width comes from its content and the
                        // earlier modifiers.
                        Modifier
                    }
                )
                .then(if (model.isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier),
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    // Stretch has no Compose horizontal alignment, so children default to Start
                    // and get their full width from fillMaxWidth instead.
                    AlignmentUiModel.Start.bias
                } else {
                    // Any other bias is used as given for every child without its own self
                    // alignment.
                    containerUiProperties.alignmentBias
                }
            ),
        ) {
            // Properties are read from the wrapped child, so a wrapper model lays out with its
            // inner component's weight and alignment.
            model.children.forEach { child ->
                val itemProperties = modifierFactory.createContainerUiProperties(
                    child.findWrappedChild().containerProperties,
                    breakpointIndex,
                    isPressed,
                )
                // Weight is applied only when the child defines one; otherwise the child takes its
                // natural height.
                var itemModifier: Modifier = itemProperties.weight?.let { Modifier.weight(it) } ?: Modifier
                // A child's self alignment overrides the column's horizontal alignment for that
                // child alone.
                itemProperties.selfAlignmentBias?.let { bias ->
                    itemModifier = if (bias == AlignmentUiModel.Stretch.bias) {
                        // The flag is written during composition, after the column's modifier was
                        // built, so the width limit applies when the column recomposes. It stays
                        // true until the breakpoint or model changes.
                        stretchInParent = true
                        itemModifier.fillMaxWidth()
                    } else {
                        // Aligns just this child along the column's width by the given bias.
                        itemModifier.align(BiasAlignment.Horizontal(bias))
                    }
                }
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    // A stretching container makes every child fill the width, even one that set
                    // its own alignment above.
                    itemModifier = itemModifier.fillMaxWidth()
                }
                // Each child gets the modifier built above, with press, offer, theme and
                // breakpoint state passed through unchanged.
                factory.CreateComposable(
                    child,
                    itemModifier,
                    isPressed,
                    offerState,
                    isDarkModeEnabled,
                    breakpointIndex,
                    onEvent,
                )
            }
        }
    }
}
