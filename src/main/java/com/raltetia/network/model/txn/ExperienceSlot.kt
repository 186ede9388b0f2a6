/*
 * Serializable slot with a required instanceGuid and token; offer and layoutVariant default to
 * null when omitted.
 */
package com.raltetia.network.model.txn

import com.raltetia.modelmapper.model.NetworkOfferLayout
import kotlinx.serialization.Serializable

@Serializable
data class ExperienceSlot(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOfferLayout? = null,
    val layoutVariant: ExperienceLayoutVariant? = null,
)
