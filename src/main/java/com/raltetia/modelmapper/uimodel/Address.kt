/*
 * Holds a postal address; every field has a default, so Address() with no arguments is valid.
 */
package com.raltetia.modelmapper.uimodel

data class Address(
    val name: String = "",
    val address1: String = "",
    val address2: String? = null,
    val city: String = "",
    val state: String = "",
    val stateCode: String = "",
    val country: String = "",
    val countryCode: String = "",
    val zip: String? = null,
)
