package com.raltetia.roktux.event

import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.TransactionData
import com.raltetia.network.model.PaymentProvider

/**
 * What a shown layout tells its host; each event names the layout it came from.
 */
sealed class RoktUxEvent {
    abstract val layoutId: String

    data class LayoutReady(override val layoutId: String) : RoktUxEvent()
    data class LayoutInteractive(override val layoutId: String) : RoktUxEvent()
    data class LayoutCompleted(override val layoutId: String) : RoktUxEvent()
    data class LayoutClosed(override val layoutId: String) : RoktUxEvent()
    data class LayoutFailure(override val layoutId: String) : RoktUxEvent()
    data class OfferEngagement(override val layoutId: String) : RoktUxEvent()
    data class PositiveEngagement(override val layoutId: String) : RoktUxEvent()
    /**
     * A link the user opened: [type] says whether the SDK opens it in the app, outside it, or hands
     * it to the partner; [onClose] and [onError] report back under the link's [id].
     */
    data class OpenUrl(
        override val layoutId: String,
        val url: String,
        val id: String,
        val type: OpenLinks,
        val onClose: (String) -> Unit,
        val onError: (String, Throwable) -> Unit,
    ) : RoktUxEvent()

    data class CartItemInstantPurchase(
        override val layoutId: String,
        val catalogItemId: String,
        val cartItemId: String,
        val currency: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double,
    ) : RoktUxEvent()

    /** A purchase the partner's own payment flow completes. */
    data class CartItemForwardPayment(
        override val layoutId: String,
        val catalogItemId: String,
        val cartItemId: String,
        val currency: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double,
        val transactionData: TransactionData? = null,
    ) : RoktUxEvent()

    /** A purchase paid on the device through a registered payment extension or PayPal. */
    data class CartItemDevicePay(
        override val layoutId: String,
        val catalogItemId: String,
        val cartItemId: String,
        val currency: String,
        val name: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double,
        val paymentProvider: PaymentProvider,
        val providerData: String? = null,
        val transactionData: TransactionData? = null,
    ) : RoktUxEvent()
}
