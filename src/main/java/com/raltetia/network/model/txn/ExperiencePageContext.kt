/*
 * Serializable page context: pageInstanceGuid, pageId and token must be present when decoding,
 * while missing optional fields take their declared defaults.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperiencePageContext(
    val pageInstanceGuid: String,
    val pageId: String,
    val language: String? = null,
    val isPageDetected: Boolean = true,
    val pageVariantName: String? = null,
    val token: String,
)
