/*
 * Renders a box layout model as a Compose Box. Container properties and modifiers are resolved for
 * the current breakpoint, press state, dark mode and offer state. Each non-null child is rendered
 * back through the factory, so nested layouts recurse, and the box's press state is passed down as
 * the child's parent-active flag.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BoxUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Render a BoxUiModel using Compose Box.
 */
internal class BoxComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<BoxUiModel> {

    @Composable
    override fun Render(
        model: BoxUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        val containerProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            breakpointIndex,
            isPressed,
        )

        // Modifiers from the model come first and the caller's modifier is appended after them.
        val ownModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier)

        // BiasAlignment takes the horizontal bias first, so arrangementBias sets the horizontal
        // position and alignmentBias the vertical one.
        Box(
            modifier = ownModifier,
            contentAlignment = BiasAlignment(containerProperties.arrangementBias, containerProperties.alignmentBias),
        ) {
            // Null children are skipped. Alignment is read from the wrapped child, but the factory
            // still receives the child as given.
            model.children.filterNotNull().forEach { child ->
                val wrappedChild = child.findWrappedChild()

                val childContainerProperties = modifierFactory.createContainerUiProperties(
                    wrappedChild.containerProperties,
                    breakpointIndex,
                    isPressed,
                )

                // The child's self alignment bias is applied on both axes inside the box
                val bias = childContainerProperties.selfAlignmentBias?.toFloat()
                // Without a self-alignment bias the child gets a plain Modifier and follows the
                // box's contentAlignment; a bias of 1 instead places it at the bottom end.
                val alignmentModifier = bias?.let {
                    Modifier.align(BiasAlignment(it, it))
                } ?: Modifier
                factory.CreateComposable(
                    layoutSchemaUiModel = child,
                    modifier = alignmentModifier,
                    isParentActive = isPressed,
                    state = offerState,
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEvent = onEvent,
                )
            }
        }
    }
}
