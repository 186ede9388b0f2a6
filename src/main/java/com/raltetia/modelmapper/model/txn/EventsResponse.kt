/*
 * Serializable reply whose single JSON key, session_token, is decoded into a SessionToken.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventsResponse (
    @SerialName("session_token")
    val sessionToken: SessionToken
)
