/*
 * Serializable event that pairs an eventType string with a payload held as a String.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceRealTimeEvent(
    val eventType: String,
    val payload: String
)
