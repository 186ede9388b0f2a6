/*
 * The page context of an offers response: page instance, page id, language, whether the page was
 * detected, and a token.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName; every field defaults to null.
 */
@Serializable
data class SelectPageContext(
    @SerialName("page_instance_guid") val pageInstanceGuid: String? = null,
    @SerialName("page_id") val pageId: String? = null,
    val language: String? = null,
    @SerialName("is_page_detected") val isPageDetected: Boolean? = null,
    val token: String? = null,
)
