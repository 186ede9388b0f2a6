/*
 * Holds a session's id and start time as required strings, serialized under snake_case keys.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BatchSession(
    @SerialName("session_id") val sessionId: String,
    @SerialName("start_time") val startTime: String,
)
