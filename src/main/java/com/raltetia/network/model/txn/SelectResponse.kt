package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The offers response. The session id, token and page instance are required; the rest may be
 * absent.
 */
@Serializable
data class SelectResponse(
    @SerialName("session_id") val sessionId: String,
    @SerialName("session_token") val sessionToken: SessionToken,
    @SerialName("page_instance_guid") val pageInstanceGuid: String,
    @SerialName("page_context") val pageContext: SelectPageContext? = null,
    val plugins: List<SelectPlugin>? = null,
    @SerialName("event_data") val eventData: Map<String, SelectEventDataEntry>? = null,
)
