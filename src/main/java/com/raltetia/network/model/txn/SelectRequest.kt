/*
 * Serializable select request carrying a page and channel, plus optional attributes, privacy
 * settings and events.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only page and channel are required when decoding; other missing keys take their defaults.
 */
@Serializable
internal data class SelectRequest(
    val page: SelectPage,
    val channel: Channel,
    val attributes: Map<String, String> = emptyMap(),
    @SerialName("privacy_control") val privacyControl: SelectPrivacyControl? = null,
    val privacy: SelectPrivacy? = null,
    val events: List<Event> = emptyList(),
)
