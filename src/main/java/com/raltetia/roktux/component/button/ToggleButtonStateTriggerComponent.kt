/*
 * Renders a button that flips a custom state value between 0 and 1 under the model's
 * customStateKey, then reports the click. On each click it reads the current value from
 * offerState.customState and sends SetCustomState with the flipped value. It then sends
 * UserInteractionSelected tagged with currentOfferIndex. Both events go through the same
 * onStateChange callback, always in that order.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.event.RoktUserInteractionAction
import com.raltetia.roktux.event.RoktUserInteractionContext
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class ToggleButtonStateTriggerComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onStateChange: (event: LayoutContract.LayoutEvent) -> Unit
    ) {
        // A missing key counts as 0, so the first click stores 1. Any nonzero stored value, for
        // example 2, counts as set and flips to 0.
        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            state = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEvent = onStateChange,
            onClick = {
                val newState = if (
                    (offerState.customState[model.customStateKey] ?: 0) == 0
                ) 1 else 0
                onStateChange(
                    LayoutContract.LayoutEvent.SetCustomState(
                        key = model.customStateKey,
                        value = newState
                    )
                )

                onStateChange(
                    LayoutContract.LayoutEvent.UserInteractionSelected(
                        selectedOfferIndex = offerState.currentOfferIndex,
                        interactionAction = RoktUserInteractionAction.ToggleButtonStateTriggerClick,
                        interactionContext = RoktUserInteractionContext.ToggleButtonStateTrigger
                    )
                )
            }
        )
    }
}
