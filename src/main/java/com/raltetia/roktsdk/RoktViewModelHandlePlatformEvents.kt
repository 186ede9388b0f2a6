/*
 * Turns platform events into event requests and posts them as one batch, then handles diagnostic
 * events separately. Each non-diagnostic event gets a fresh random instanceGuid and the token that
 * tokenMap holds for its parentGuid. Diagnostics are deduplicated by stacktrace through
 * sentDiagnosticsMessages, and a stacktrace reporting a target selector mismatch also triggers
 * sendUnload.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import java.util.UUID

internal suspend fun RoktViewModel.handlePlatformEvents(events: List<RoktPlatformEvent>) {
    // filter out diagnostics to be sent after the rest of the events
    val nonDiagnosticsEvents = events.filter { event ->
        event.eventType != EventType.SignalSdkDiagnostic
    }
    val eventRequests = nonDiagnosticsEvents.map { event ->
        val correlationId = event.sessionId
        val parentGuid = event.parentGuid
        val pageInstanceGuid = event.pageInstanceGuid
        // A new UUID is generated on every call, so the same platform event posted twice gets two
        // different instanceGuids.
        val instanceGuid = UUID.randomUUID().toString()
        val eventType = event.eventType.toEventTypeModel()
        // An unknown parentGuid yields an empty token rather than a failure.
        val jwtToken = tokenMap[event.parentGuid].orEmpty()
        val objectDataModel = event.objectData?.toObjectDataModel()
        val eventDataModelList = event.eventData?.map { keyValue ->
            EventNameValueModel(keyValue.key, keyValue.value)
        }.orEmpty()
        val metadata = event.metadata.map { data ->
            EventNameValueModel(data.name, data.value)
        }

        EventRequestModel(
            sessionId = correlationId,
            eventType = eventType,
            token = jwtToken,
            parentGuid = parentGuid,
            pageInstanceGuid = pageInstanceGuid,
            instanceGuid = instanceGuid,
            objectDataModel = objectDataModel,
            attributes = eventDataModelList,
            metadata = metadata
        )
    }
    // When every event is a diagnostic, the list is empty and no event post is made.
    if (eventRequests.isNotEmpty()) {
        eventRepository.postEvents(eventRequests)
    }

    // diagnostic events are sent after the rest of the events, each distinct stacktrace only once
    val diagnostics = events.filter { event ->
        event.eventType == EventType.SignalSdkDiagnostic
    }
    diagnostics.forEach { event ->
        val stackTrace = event.eventData?.get("stacktrace")
        // This check runs before deduplication, so sendUnload fires for every matching diagnostic,
        // including repeats of a stacktrace already posted.
        if (stackTrace?.contains("Plugin targetElementSelector does not match the location") == true) {
            sendUnload()
        }
        if (sentDiagnosticsMessages.contains(stackTrace)) {
            return@forEach
        }
        // A missing stacktrace is posted once with an empty message, because null itself is then
        // added to the sent set.
        val message = stackTrace ?: ""
        sentDiagnosticsMessages.add(stackTrace)
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.VIEW,
            message,
            SeverityModel.WARNING,
            event.sessionId
        )
    }
}
