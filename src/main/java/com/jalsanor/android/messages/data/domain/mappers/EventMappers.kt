/*
 * Converts events between the database row and the domain model in both directions. Kind and
 * status are matched by enum constant name through valueOf, so a name that does not exist on the
 * other side throws IllegalArgumentException.
 */
@file:JvmName("EventMappersKt")

package com.jalsanor.android.messages.data.domain.mappers

import com.jalsanor.android.messages.data.db.entities.EventEntity
import com.jalsanor.android.messages.data.db.entities.`EventEntity$KindEntity`
import com.jalsanor.android.messages.data.db.entities.`EventEntity$StatusEntity`
import com.jalsanor.android.messages.data.domain.Event

fun EventEntity.toEvent() = Event(
    id = id,
    startDate = startDate,
    expiresDate = expiresDate,
    kind = Event.Kind.valueOf(kind.name),
    status = Event.Status.valueOf(status.name),
    payload = payload
)

/**
 * Events of kind UNKNOWN are refused here with an IllegalStateException before any name lookup
 * runs.
 */
fun Event.toEntity(): EventEntity = if (kind == Event.Kind.UNKNOWN) {
    throw IllegalStateException("Cannot delete event $this of UNKNOWN type")
} else {
    EventEntity(
        id,
        startDate,
        expiresDate,
        `EventEntity$KindEntity`.valueOf(kind.name),
        `EventEntity$StatusEntity`.valueOf(status.name),
        payload
    )
}
