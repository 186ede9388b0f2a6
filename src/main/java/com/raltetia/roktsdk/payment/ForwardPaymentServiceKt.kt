@file:JvmName("ForwardPaymentServiceKt")

package com.raltetia.roktsdk.payment

import com.raltetia.modelmapper.uimodel.Address
import com.raltetia.modelmapper.uimodel.TransactionData
import com.raltetia.network.model.cart.FulfillmentDetails
import com.raltetia.network.model.cart.PurchasePaymentDetails
import com.raltetia.network.model.cart.PurchaseRequest
import com.raltetia.network.model.cart.ShippingAttributes
import com.raltetia.network.model.cart.UpsellItem
import com.raltetia.roktux.event.RoktUxEvent
import java.math.BigDecimal

private const val UNKNOWN_FORWARD_PAYMENT_FAILURE_REASON = "Unknown failure reason"

/**
 * Trims the value and treats null or blank as absent. For example, " NY " becomes "NY", and "  "
 * becomes null.
 */
private fun String?.nonBlank(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Resolve the per-unit and line-total prices for the wire payload. Returns `null`
 * unless both prices are `> 0`.
 */
private fun resolveForwardPaymentPrices(
    unitPrice: Double,
    totalPrice: Double,
): Pair<BigDecimal, BigDecimal>? {
    // Parsing the Double's string form keeps the short decimal. For example, 0.1 becomes 0.1
    // rather than the binary expansion that BigDecimal(Double) would give.
    val itemPrice = BigDecimal(unitPrice.toString()).takeIf { it > BigDecimal.ZERO }
    val totalAmount = BigDecimal(totalPrice.toString()).takeIf { it > BigDecimal.ZERO }
    // Zero or negative prices reject the whole event, and handle then reports Failure.
    if (itemPrice == null || totalAmount == null) return null
    return itemPrice to totalAmount
}

/**
 * Convert the [RoktUxEvent.CartItemForwardPayment] to a wire-ready [PurchaseRequest].
 *
 * Returns `null` when the unit price or the total price is not positive.
 */
internal fun RoktUxEvent.CartItemForwardPayment.toForwardPaymentRequest(): PurchaseRequest? {
    // A null here reaches handle, which reports DevicePayResult.Failure without sending anything.
    val (itemPrice, totalAmount) = resolveForwardPaymentPrices(unitPrice, totalPrice) ?: return null
    // A quantity below 1 is sent as 1. Fulfillment details are omitted when there is no
    // transaction data or shipping address.
    return PurchaseRequest(
        transactionAmount = totalAmount,
        transactionCurrency = currency,
        items =
            listOf(
                UpsellItem(
                    cartItemId = cartItemId,
                    catalogItemId = catalogItemId,
                    quantity = if (quantity >= 1) quantity else 1,
                    unitPrice = itemPrice,
                    discountAmount = totalAmount,
                    currency = currency,
                ),
            ),
        paymentDetails =
            PurchasePaymentDetails(
                paymentProviderTransactionId = null,
                merchantTransactionId = transactionData?.partnerPaymentReference,
            ),
        fulfillmentDetails =
            transactionData?.shippingAddress
                ?.toForwardPaymentShippingAttributes()
                ?.let(::FulfillmentDetails),
    )
}

/**
 * Map the [Address] to the wire-ready [ShippingAttributes].
 *
 * - **Address fields** (`address1`, `city`, `state`, `zipCode`, `countryCode`):
 *   default to the empty string when absent or blank.
 * - **`stateCode` → `state` fallback:** the short code is preferred, then the
 *   full state name, then the empty string. `countryCode` falls back to
 *   `country` the same way.
 * - **Name split:** [Address] carries a single `name`; the part before the first
 *   space becomes `firstName` and the rest becomes `lastName`.
 */
private fun Address.toForwardPaymentShippingAttributes(): ShippingAttributes =
    ShippingAttributes(
        address1 = address1.nonBlank().orEmpty(),
        city = city.nonBlank().orEmpty(),
        state =
            stateCode.nonBlank()
                ?: state.nonBlank()
                ?: "",
        zipCode = zip.nonBlank().orEmpty(),
        countryCode = countryCode.nonBlank() ?: country.nonBlank().orEmpty(),
        address2 = address2.nonBlank(),
        firstName = name.substringBefore(' ', "").trim().takeIf { it.isNotBlank() },
        lastName = name.substringAfter(' ', "").trim().takeIf { it.isNotBlank() },
    )
