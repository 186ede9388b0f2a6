package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.uimodel.CatalogItemModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.TransactionData
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.PaymentProvider
import com.raltetia.roktux.event.RoktUserInteractionAction
import com.raltetia.roktux.event.RoktUserInteractionContext

/**
 * What a drawn layout sends to its [LayoutViewModel], what the view model asks the layout to do,
 * and the state it draws.
 */
interface LayoutContract {

    sealed class LayoutEvent {
        /** The first offer is on screen. */
        object FirstOfferLoaded : LayoutEvent()

        /** Jump to the offer at [index] (used by the previous / next controls). */
        data class SetCurrentOffer(val index: Int) : LayoutEvent()

        data class LayoutVariantNavigated(val selectedOfferIndex: Int) : LayoutEvent()

        /** The user answered the offer at [offerIndex] with the response option in [properties]. */
        data class ResponseOptionSelected(
            val offerIndex: Int,
            val openLinks: LinkOpenTarget?,
            val properties: HMap,
            /** Move focus on to the next offer once answered (a one-at-a-time carousel). */
            val focusNext: Boolean = false,
            /** The distribution shows one offer at a time. */
            val isSingleItem: Boolean = false,
        ) : LayoutEvent()

        data class CloseSelected(val isSwipeToClose: Boolean, val dismissalMethod: String? = null) : LayoutEvent()

        /** Buy [cartItemModel] of the offer at [offerIndex] through the partner's payment. */
        data class CartItemForwardPaymentSelected(
            val offerIndex: Int,
            val cartItemModel: CatalogItemModel,
            val transactionData: TransactionData,
        ) : LayoutEvent()

        /** Pay for [cartItemModel] of the offer at [offerIndex] on the device through [paymentProvider]. */
        data class CartItemDevicePaySelected(
            val offerIndex: Int,
            val cartItemModel: CatalogItemModel,
            val paymentProvider: PaymentProvider,
            val transactionData: TransactionData?,
            /** The form fields that must hold valid values before paying. */
            val validatorFieldKeys: List<String> = emptyList(),
        ) : LayoutEvent()

        data class CartItemInstantPurchaseSelected(val cartItemModel: CatalogItemModel) : LayoutEvent()

        /** Set the layout's custom state [key] to [value]. */
        data class SetCustomState(val key: String, val value: Int) : LayoutEvent()

        data class UrlSelected(val src: String, val openLinks: LinkOpenTarget?) : LayoutEvent()

        /** A distribution now shows [viewableItems] offers at once. */
        data class ViewableItemsChanged(val viewableItems: Int) : LayoutEvent()

        /** The carousel was swiped to the offer at [index]. */
        data class LayoutVariantSwiped(val index: Int) : LayoutEvent()

        /** The catalog item at [index] of the offer is the one picked. */
        data class SetActiveCatalogItem(val index: Int) : LayoutEvent()

        /** Drawing failed with [throwable]; a critical failure ends the layout. */
        data class UiException(val throwable: Throwable, val isCritical: Boolean) : LayoutEvent()

        /** The user worked a control of the offer at [selectedOfferIndex] that answers no offer. */
        data class UserInteractionSelected(
            val selectedOfferIndex: Int,
            val interactionAction: RoktUserInteractionAction,
            val interactionContext: RoktUserInteractionContext,
            val interactionValue: Int? = null,
        ) : LayoutEvent()

        /** An offer's layout variant was seen (for its marketing view model). */
        data class SignalViewed(val offerId: String) : LayoutEvent()

        /** An offer's layout variant came into or left full view (for its marketing view model). */
        data class OfferVisibilityChanged(val offerId: String, val isVisible: Boolean) : LayoutEvent()

        /** The user touched an offer's layout variant (for its marketing view model). */
        object UserInteracted : LayoutEvent()
    }

    sealed class LayoutEffect {
        object CloseLayout : LayoutEffect()
    }

    sealed class LayoutState {
        object Loading : LayoutState()

        /** The plugin this layout draws, and where the user is in its offers. */
        data class Success(val plugin: PluginModel, val offerState: OfferUiState) : LayoutState()

        /** Closed by the user, or completed; nothing is drawn. */
        object Closed : LayoutState()

        data class Failure(val throwable: Throwable) : LayoutState()
    }
}
