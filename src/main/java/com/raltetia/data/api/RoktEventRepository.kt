/*
 * Posts single events, purchase events and batches of events, and can flush pending events or
 * replay an offline queue. It can also restore previously sent event hashes and cached real-time
 * events.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.RealTimeEvent

interface RoktEventRepository {
    /**
     * Event, session, parent guid and token are required; timestamp and object data may be null,
     * and both name-value lists default to empty.
     */
    suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long? = null,
        pageInstanceGuid: String = "",
        objectDataModel: ObjectDataModel? = null,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )

    suspend fun postPurchaseEvent(
        layoutId: String?,
        catalogItemId: String,
        status: Boolean,
    )

    fun flush()

    fun updateSentEventHashes(sentEventHashes: Set<String>)

    fun restoreRealTimeEvents(cachedEvents: List<RealTimeEvent>)

    suspend fun postEvents(eventRequests: List<EventRequestModel>)

    suspend fun replayOfflineQueue()
}
