/*
 * Adapts a catalog device-pay button model to the shared button renderer, so the layout factory
 * can draw it as a ComposableComponent. Its click handler sends a CartItemDevicePaySelected event
 * with the current offer index and the model's catalog item, payment provider, transaction data
 * and validator field keys. The children are hidden from accessibility, so only the button itself
 * is announced.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogDevicePayButtonComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.CatalogDevicePayButtonUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogDevicePayButtonUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // The handler is remembered with model, state and onEvent as keys, so it is rebuilt
        // whenever any of them changes and always reads the latest offer index.
        val onClick: () -> Unit = remember(model, state, onEvent) {
            {
                onEvent(
                    LayoutEvent.CartItemDevicePaySelected(
                        state.currentOfferIndex,
                        model.catalogItemModel,
                        model.paymentProvider,
                        model.transactionData,
                        model.validatorFieldKeys
                    )
                )
            }
        }

        // The incoming isPressed is not passed on, because the button tracks its own press state
        // from its interaction source.
        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            state = state,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            hideFromAccessibility = true,
            onEvent = onEvent,
            onClick = onClick
        )
    }
}
