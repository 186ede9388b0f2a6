package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * language and pageVariantName may be absent; a page counts as detected unless it says otherwise.
 */
@Serializable
data class NetworkPageContext(
    val pageInstanceGuid: String,
    val pageId: String,
    val language: String? = null,
    val isPageDetected: Boolean = true,
    val pageVariantName: String? = null,
    val token: String,
)
