package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * A creative as a layout sees it: its copy, images, links and icons keyed by name, and its
 * response options keyed by id.
 */
@Serializable
data class NetworkCreativeLayout(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptionsMap: Map<String, NetworkResponseOption> = emptyMap(),
    val copy: Map<String, String> = emptyMap(),
    val images: Map<String, NetworkCreativeImage> = emptyMap(),
    val links: Map<String, NetworkCreativeLink> = emptyMap(),
    val icons: Map<String, NetworkCreativeIcon> = emptyMap(),
)
