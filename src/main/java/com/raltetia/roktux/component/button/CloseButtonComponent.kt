/*
 * Renders a close button through the shared ButtonComponent after adding an accessibility label. A
 * click is reported to onEvent as a close event that is marked as not a swipe and carries the
 * model's dismissal method.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CloseButtonUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CloseButtonComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<CloseButtonUiModel> {

    @Composable
    override fun Render(
        model: CloseButtonUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit
    ) {
        // The semantics are added to the incoming modifier before it reaches ButtonComponent, so
        // accessibility services announce the button as "Close". Setting mergeDescendants to false
        // keeps child semantics as separate nodes.
        val modifier = modifier.semantics(
            mergeDescendants = false,
        ) { contentDescription = "Close" }
        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            state = state,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEvent = onEvent,
        ) {
            // isSwipeToClose is always false here because this callback fires from a button tap,
            // not a swipe.
            onEvent(LayoutEvent.CloseSelected(isSwipeToClose = false, model.dismissalMethod))
        }
    }
}
