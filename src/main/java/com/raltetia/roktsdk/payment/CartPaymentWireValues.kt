/*
 * Converts layout and network payment data into SDK payment types and the string values sent for
 * cart payments. Contact addresses come either from a layout Address, with gaps filled from the
 * attribute map, or from shipping attributes alone; every field is trimmed, and blank values
 * become null. Provider and method enums map to each other and to fixed wire strings. Two UX cart
 * events map field for field to the same instant-purchase event.
 */
package com.raltetia.roktsdk.payment

import com.raltetia.modelmapper.uimodel.Address
import com.raltetia.network.model.PaymentProvider
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktux.event.RoktUxEvent

/**
 * Returns null only when address is null. The name falls back to the firstname/lastname
 * attributes, and the code forms of state and country win over the full names. For example,
 * stateCode "  " with state "California" gives state "California".
 */
public fun buildContactAddress(address: Address?, attributes: Map<String, String>): ContactAddress? {
    address ?: return null
    return ContactAddress(
        name = address.name.nonBlank() ?: contactNameFromAttributes(attributes),
        addressLine1 = address.address1.nonBlank(),
        addressLine2 = address.address2.nonBlank(),
        city = address.city.nonBlank(),
        state = address.stateCode.nonBlank() ?: address.state.nonBlank(),
        postalCode = address.zip.nonBlank(),
        country = address.countryCode.nonBlank() ?: address.country.nonBlank()
    )
}

/**
 * Stripe and Card both map to CARD, so this mapping cannot be reversed to a single provider.
 */
public fun PaymentProvider.toPaymentMethodType(): PaymentMethodType = when (this) {
    PaymentProvider.Stripe -> PaymentMethodType.CARD
    PaymentProvider.ApplePay -> PaymentMethodType.APPLE_PAY
    PaymentProvider.GooglePay -> PaymentMethodType.GOOGLE_PAY
    PaymentProvider.Card -> PaymentMethodType.CARD
    PaymentProvider.Afterpay -> PaymentMethodType.AFTERPAY_CLEARPAY
    PaymentProvider.Paypal -> PaymentMethodType.PAYPAL
}

/**
 * Returns provider names as spelled on the wire; note that Paypal becomes "PayPal".
 */
internal fun PaymentProvider.cartPaymentProviderWireValue(): String = when (this) {
    PaymentProvider.ApplePay -> "ApplePay"
    PaymentProvider.GooglePay -> "GooglePay"
    PaymentProvider.Stripe -> "Stripe"
    PaymentProvider.Card -> "Card"
    PaymentProvider.Afterpay -> "Afterpay"
    PaymentProvider.Paypal -> "PayPal"
}

internal fun PaymentMethodType.cartPaymentMethodWireValue(): String = when (this) {
    PaymentMethodType.APPLE_PAY -> "APPLE_PAY"
    PaymentMethodType.GOOGLE_PAY -> "GOOGLE_PAY"
    PaymentMethodType.CARD -> "CARD"
    // The wire value is "AFTERPAY", not the enum name.
    PaymentMethodType.AFTERPAY_CLEARPAY -> "AFTERPAY"
    PaymentMethodType.PAYPAL -> "PAYPAL"
}

/**
 * Gives a provider wire string from a method type. CARD yields "Card", never "Stripe", so a Stripe
 * provider routed through toPaymentMethodType ends up with a different string than
 * cartPaymentProviderWireValue gives it.
 */
internal fun PaymentMethodType.builtInCartPaymentProviderWireValue(): String = when (this) {
    PaymentMethodType.APPLE_PAY -> "ApplePay"
    PaymentMethodType.GOOGLE_PAY -> "GooglePay"
    PaymentMethodType.CARD -> "Card"
    PaymentMethodType.AFTERPAY_CLEARPAY -> "Afterpay"
    PaymentMethodType.PAYPAL -> "PayPal"
}

/**
 * The elvis return exits the whole function with null when shippingaddress1 is missing or blank,
 * so no address is built without a first line. Other absent fields are simply null.
 */
public fun buildContactAddressFromAttributes(attributes: Map<String, String>): ContactAddress? {
    return ContactAddress(
    name = contactNameFromAttributes(attributes),
    addressLine1 = attributes["shippingaddress1"]?.nonBlank() ?: return null,
    addressLine2 = attributes["shippingaddress2"]?.nonBlank(),
    city = attributes["shippingcity"]?.nonBlank(),
    state = attributes["shippingstate"]?.nonBlank(),
    postalCode = attributes["shippingzipcode"]?.nonBlank(),
    country = attributes["shippingcountry"]?.nonBlank()
)
}

/**
 * Joins the names that survive trimming with a single space, so firstname " Ann " with no lastname
 * gives "Ann". With neither present, the name is empty rather than null.
 */
private fun contactNameFromAttributes(attributes: Map<String, String>): String {
    val firstName = attributes["firstname"]?.nonBlank()
    val lastName = attributes["lastname"]?.nonBlank()
    return listOfNotNull(firstName, lastName).joinToString(" ")
}

/**
 * Trims first, so "  " and "" both become null and " x " becomes "x".
 */
private fun String?.nonBlank(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

/**
 * layoutId becomes the event identifier; all other fields are copied unchanged.
 */
internal fun RoktUxEvent.CartItemForwardPayment.toCartItemInstantPurchase(): RoktEvent.CartItemInstantPurchase {
    return RoktEvent.CartItemInstantPurchase(
        identifier = layoutId,
        cartItemId = cartItemId,
        catalogItemId = catalogItemId,
        currency = currency,
        description = description,
        linkedProductId = linkedProductId,
        totalPrice = totalPrice,
        quantity = quantity,
        unitPrice = unitPrice
    )
}

/**
 * Uses the same mapping as the forward-payment variant, so both payment routes report an identical
 * event shape.
 */
internal fun RoktUxEvent.CartItemDevicePay.toCartItemInstantPurchase(): RoktEvent.CartItemInstantPurchase {
    return RoktEvent.CartItemInstantPurchase(
        identifier = layoutId,
        cartItemId = cartItemId,
        catalogItemId = catalogItemId,
        currency = currency,
        description = description,
        linkedProductId = linkedProductId,
        totalPrice = totalPrice,
        quantity = quantity,
        unitPrice = unitPrice
    )
}
