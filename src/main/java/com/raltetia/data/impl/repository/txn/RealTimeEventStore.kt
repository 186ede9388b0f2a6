/*
 * Records which server-defined real-time events were triggered by outgoing event requests.
 * setRealTimeEvents installs definitions keyed by parent GUID and clears earlier triggers.
 * batchUpdateEventOccurred and loadFromCache record only events matching those definitions, so the
 * definitions must be set first. getRealTimeEvents packages the recorded triggers only while a
 * session exists. One lock guards the map and the set.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.models.RealTimeEvent
import com.raltetia.network.api.RealTimeEvents
import com.raltetia.network.model.txn.ExperienceEventData
import com.raltetia.network.model.txn.ExperienceRealTimeEvent

internal class RealTimeEventStore(private val sessionManager: SessionManager) {
    private val lock = Any()
    /**
     * Maps a parent GUID to its event definitions, which are looked up by event type name.
     */
    private val realTimeEvents = mutableMapOf<String, ExperienceEventData>()
    /**
     * A set, so adding an equal event again has no effect; it is cleared only when new definitions
     * are installed.
     */
    private val triggeredRealTimeEvents = mutableSetOf<RealTimeEvent>()

    /**
     * A missing clientTimeStamp entry gives an empty eventTime rather than null.
     */
    private fun getClientTimestamp(metadata: List<EventNameValueModel>): String = metadata.find { it.name == "clientTimeStamp" }?.value ?: ""

    fun batchUpdateEventOccurred(events: List<EventRequestModel>) {
        synchronized(lock) {
            if (realTimeEvents.isEmpty()) return

            events.forEach { request ->
                val eventData = realTimeEvents[request.parentGuid] ?: return@forEach
                val experienceRealTimeEvent =
                    eventData.events?.get(request.eventType.name)
                        ?: return@forEach

                triggeredRealTimeEvents.add(
                    RealTimeEvent(
                        eventType = experienceRealTimeEvent.eventType,
                        eventTime = getClientTimestamp(request.metadata),
                        parentGuid = request.parentGuid,
                        payload = experienceRealTimeEvent.payload,
                    ),
                )
            }
        }
    }

    fun getRealTimeEvents(): RealTimeEvents? {
        synchronized(lock) {
            // Only send when there is an active session and it has triggered events.
            if (sessionManager.getSessionId() == null || triggeredRealTimeEvents.isEmpty()) return null
            // Sends at most the first 50 triggers in set order. Triggers are not removed here, so
            // later calls resend them until setRealTimeEvents clears the set.
            val events = triggeredRealTimeEvents.toList().take(50)
            return RealTimeEvents(version = "1.0", events = events)
        }
    }

    /**
     * Returns null for null input and Unit otherwise, so callers can tell whether a cached list
     * was given.
     */
    fun loadFromCache(cachedEvents: List<RealTimeEvent>?): Unit? {
        synchronized(lock) {
            if (cachedEvents == null) return null

            cachedEvents.forEach { cachedEvent ->
                val eventData = realTimeEvents[cachedEvent.parentGuid]
                // Cached events are matched by event type against the parent's definition values,
                // not by the name key. They are dropped when the parent GUID or the type is
                // unknown.
                val isValid =
                    eventData?.events?.values?.any {
                        it.eventType == cachedEvent.eventType
                    } ?: false

                if (isValid) {
                    triggeredRealTimeEvents.add(cachedEvent)
                }
            }
            return Unit
        }
    }

    fun setRealTimeEvents(eventData: Map<String, ExperienceEventData>) {
        synchronized(lock) {
            // Reset triggered events and replace the known event definitions.
            triggeredRealTimeEvents.clear()
            realTimeEvents.clear()
            realTimeEvents.putAll(eventData)
        }
    }
}
