/*
 * Serializable record of one real-time event, with every field held as a string.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
public data class RealTimeEvent(
    val eventType: String,
    val eventTime: String,
    val parentGuid: String,
    val payload: String
)
