/*
 * Serializable creative record: two IDs, a token, response options and copy text held as a
 * string-to-string map.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkCreative(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: List<NetworkResponseOption>,
    val copy: Map<String, String>,
)
