/*
 * Serializable holder whose only field is the shipping attributes for fulfillment.
 */
package com.raltetia.network.model.cart

import kotlinx.serialization.Serializable

@Serializable
data class FulfillmentDetails(
    val shippingAttributes: ShippingAttributes
)
