package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The session token a transaction response hands back, with its expiry in epoch milliseconds.
 */
@Serializable
data class SessionToken(
    val token: String,
    @SerialName("expires_at") val expiresAt: Long,
)
