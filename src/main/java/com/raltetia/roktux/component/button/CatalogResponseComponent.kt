/*
 * Renders a catalog response button through the shared ButtonComponent and, on click, turns the
 * model's catalog item into a cart event sent to onEvent. Which event is sent depends on the
 * model's transaction data. Only the forward-payment event also carries the current offer index
 * taken from state.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogResponseButtonUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogResponseComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<CatalogResponseButtonUiModel> {

    @Composable
    override fun Render(
        model: CatalogResponseButtonUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit
    ) {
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
            // Clicking does nothing when the model has no catalog item, since no event is built or
            // sent.
            model.catalogItemModel?.let { cartItem ->
                val transactionData = model.transactionData
                // Without transaction data, or for partner-managed purchases, the item is bought instantly
                val event = if (transactionData != null && !transactionData.isPartnerManagedPurchase) {
                    // Example: transaction data present with isPartnerManagedPurchase false
                    // selects this branch, which sends state.currentOfferIndex together with the
                    // cart item and the transaction data.
                    LayoutEvent.CartItemForwardPaymentSelected(
                        offerIndex = state.currentOfferIndex,
                        cartItemModel = cartItem,
                        transactionData = transactionData
                    )
                } else {
                    // Example: null transaction data, or transaction data with
                    // isPartnerManagedPurchase true, lands here, and only the cart item is sent,
                    // with no offer index.
                    LayoutEvent.CartItemInstantPurchaseSelected(
                        cartItemModel = cartItem
                    )
                }
                onEvent(event)
            }
        }
    }
}
