package com.moengage.core.internal.model.database.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param sessionId Session id.
 * @param startTime Session start time.
 * @param source Traffic sources of the session.
 * @param lastInteractionTime Time of the last interaction in the session.
 */
@Serializable
internal data class UserSessionEntity(
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("source_array")
    val source: List<String> = emptyList(),
    @SerialName("last_interaction_time")
    val lastInteractionTime: Long,
)
