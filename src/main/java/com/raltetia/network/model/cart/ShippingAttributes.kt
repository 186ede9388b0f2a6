package com.raltetia.network.model.cart

import kotlinx.serialization.Serializable

/**
 * The shipping address sent with a purchase; the second address line and the name parts may be
 * null.
 */
@Serializable
data class ShippingAttributes(
    val address1: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val address2: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)
