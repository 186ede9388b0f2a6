/*
 * Describes one slot by GUID and token; its offer and layout variant may be null.
 */
package com.raltetia.modelmapper.uimodel

data class SlotModel(
    val instanceGuid: String,
    val token: String,
    val offer: OfferModel?,
    val layoutVariant: LayoutVariantModel?
)
