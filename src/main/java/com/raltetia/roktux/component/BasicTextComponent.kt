/*
 * Renders a text block from a layout schema model by resolving its value against the current offer
 * state, then building style and modifiers through the shared ModifierFactory before emitting a
 * Compose Text. Resolution runs first, and a null result leaves the composition without calling
 * the factory at all.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class BasicTextComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.BasicTextUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.BasicTextUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Resolves the model's value using the offer state and its viewable items; a null result
        // returns early, so nothing is styled or drawn.
        val text = model.value.getValue(
            offerState,
            offerState.viewableItems
        ) ?: return

        val uiModifier = modifier
        // The style is built even for an empty string and receives the event callback for
        // conditional transition styling.
        val textState = modifierFactory.createTextStyle(
            value = text,
            textStyleUiModel = model.textStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            conditionalTransitionTextStyling = model.conditionalTransitionTextStyling,
            onEvent = onEventSent
        )

        // An empty string draws nothing, though its style was already created above.
        if (text.isNotEmpty()) {
            // The factory's own and conditional modifiers come first in the chain, with the
            // caller's modifier appended after them; text beyond lineLimit lines ends in an
            // ellipsis.
            Text(
                text = textState.value,
                modifier = modifierFactory.createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    breakpointIndex,
                    isPressed,
                    isDarkModeEnabled,
                    offerState
                ).then(uiModifier),
                overflow = TextOverflow.Ellipsis,
                style = textState.textStyle,
                maxLines = textState.lineLimit
            )
        }
    }
}
