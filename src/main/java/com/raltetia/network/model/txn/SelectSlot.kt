/*
 * One slot of a plugin config: its instance, token, offer and layout variant, each null when
 * omitted.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectSlot(
    @SerialName("instance_guid") val instanceGuid: String? = null,
    val token: String? = null,
    val offer: SelectOffer? = null,
    @SerialName("layout_variant") val layoutVariant: SelectLayoutVariant? = null,
)
