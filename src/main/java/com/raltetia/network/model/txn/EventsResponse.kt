/*
 * Serializable reply holding one SessionToken, read from the session_token key.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventsResponse(
    @SerialName("session_token") val sessionToken: SessionToken
)
