package com.raltetia.modelmapper.uimodel

/**
 * A creative as the layout shows it: its copy, images and links keyed by name, and its response
 * options keyed by id.
 */
data class CreativeModel(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptionsMap: Map<String, ResponseOptionModel> = emptyMap(),
    val copy: Map<String, String> = emptyMap(),
    val images: Map<String, OfferImageModel> = emptyMap(),
    val links: Map<String, CreativeLink> = emptyMap(),
)
