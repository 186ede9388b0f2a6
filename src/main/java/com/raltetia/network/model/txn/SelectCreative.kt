/*
 * The creative of an offer in an offers response: its referral id, instance and token, plus keyed
 * maps of response options, copy, images, links and icons.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName, the rest use the property names; every field defaults to
 * null.
 */
@Serializable
data class SelectCreative(
    @SerialName("referral_creative_id") val referralCreativeId: String? = null,
    @SerialName("instance_guid") val instanceGuid: String? = null,
    val token: String? = null,
    @SerialName("response_options_map") val responseOptionsMap: Map<String, SelectResponseOption>? = null,
    val copy: Map<String, String>? = null,
    val images: Map<String, SelectImage>? = null,
    val links: Map<String, SelectLink>? = null,
    val icons: Map<String, SelectIcon>? = null,
)
