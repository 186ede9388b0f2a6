/*
 * Serializable holder for a decoded experience payload: session, page context, options, plugins
 * and success flag.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkExperienceResponse(
    val sessionId: String,
    val pageContext: NetworkPageContext,
    val options: NetworkOptions,
    val plugins: List<NetworkPluginContainer>,
    val success: Boolean
)
