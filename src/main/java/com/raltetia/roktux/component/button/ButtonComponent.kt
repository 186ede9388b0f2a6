/*
 * Draws a button as a clickable horizontal Row and lays out its child models inside it. A single
 * remembered interaction source tracks whether the button is pressed. That pressed flag goes to
 * the modifier factory for the container properties, the button's own modifiers and each child's
 * properties, so pressed styling reaches every level. Each non-null child is unwrapped to read its
 * layout properties, then drawn through the layout factory with the same state, theme and
 * breakpoint inputs.
 */
package com.raltetia.roktux.component.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.uimodel.ButtonUiModel
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.component.findWrappedChild
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Composable
fun ButtonComponent(
    model: ButtonUiModel,
    factory: LayoutUiModelFactory,
    modifierFactory: ModifierFactory,
    modifier: Modifier,
    state: OfferUiState,
    isDarkModeEnabled: Boolean,
    breakpointIndex: Int,
    hideFromAccessibility: Boolean = false,
    onEvent: (LayoutEvent) -> Unit,
    onClick: () -> Unit
) {
    // Remembered so that the same source survives recomposition; a new instance on each
    // recomposition would lose the in-progress press.
    val interactionSource = remember { MutableInteractionSource() }
    // Turns true while a press is in progress and triggers recomposition, so every property lookup
    // below picks up pressed variants.
    val isPressed by interactionSource.collectIsPressedAsState()
    val containerProperties =
        modifierFactory.createContainerUiProperties(model.containerProperties, breakpointIndex, isPressed)
    // The click handler has no ripple because indication is null, so pressed visuals come only
    // from the modifier factory through isPressed; Role.Button marks the Row as a button for
    // accessibility services.
    val layoutModifier = modifier
        .clickable(
            interactionSource = interactionSource, indication = null,
            role = Role.Button
        ) { onClick() }
        .then(
            modifierFactory.createModifier(
                model.ownModifiers,
                model.conditionalTransitionModifiers,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                state
            )
        )

    Row(
        modifier = layoutModifier,
        horizontalArrangement = containerProperties.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(containerProperties.alignmentBias),
    ) {
        model.children.forEach { child ->
            child?.let {
                // Weight and alignment are read from the unwrapped child's container properties,
                // but the original child is what gets rendered.
                val wrappedChild = child.findWrappedChild()
                val childProperties =
                    modifierFactory.createContainerUiProperties(
                        wrappedChild.containerProperties,
                        breakpointIndex,
                        isPressed
                    )
                // The child modifier starts empty, so the caller's modifier applies only to the
                // Row; weight and vertical self-alignment are added only when the child's
                // properties define them.
                var childModifier: Modifier = Modifier
                childProperties.weight?.let { childModifier = childModifier.weight(it) }
                childProperties.selfAlignmentBias?.let {
                    childModifier =
                        childModifier.align(
                            BiasAlignment.Vertical(
                                it
                            )
                        )
                }
                // When set, each child's semantics are hidden, which leaves the clickable Row as
                // the element that accessibility services report.
                if (hideFromAccessibility) {
                    childModifier = childModifier.semantics { this.hideFromAccessibility() }
                }
                factory.CreateComposable(
                    it, childModifier, isPressed, state, isDarkModeEnabled, breakpointIndex,
                    onEvent
                )
            }
        }
    }
}
