/*
 * Collects each Experience from an execute request and turns it into a shown placement. For every
 * emitted value it records timing for the selection, hides the loading indicator, refreshes cached
 * experience data when the value came from cache, and posts initialize, load-start and
 * load-complete signals. It then stores partner fonts if given and hands a PartnerDataInfo and the
 * plugins to executeUxHelper. Any exception in that sequence is turned into PlacementFailure
 * events instead of reaching the collector's caller.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface

import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.txn.Experience

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.FlowCollector

private class ExecuteExperienceCollector(
    private val roktInternalImplementation: RoktInternalImplementation,
    private val selectionId: String,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig,
    private val uniqueViewName: String,
    private val mode: PartnerAppConfigMode,
    private val placementOptions: PlacementOptions,
    private val fontTypefaces: Map<String, WeakReference<Typeface?>?>?,
    private val placeholders: Map<String, WeakReference<Widget>>
) : FlowCollector<Experience> {
    override suspend fun emit(value: Experience) {
        with(roktInternalImplementation) {
            // Both timestamp updates run before the state bag is read, so the reads below happen
            // after them.
            captureEventTimeStamps(value, selectionId)
            updateEventEndTimestamp(selectionId)
            // Both timestamps are null when no state bag exists for selectionId, and they are
            // passed on as null.
            val eventStartTimestamp =
                applicationStateRepository.getExecuteStateBag(selectionId)?.eventStartTimestamp

            val eventEndTimeStamp =
                applicationStateRepository.getExecuteStateBag(selectionId)?.eventEndTimeStamp
            try {
                // Hiding the indicator first means it is also hidden when a later step throws.
                applicationStateRepository.getAllEventListener(viewName).forEach { listener ->
                    listener.onEvent(RoktEvent.HideLoadingIndicator)
                }
                if (value.fromCache) {
                    handleExperienceCache(viewName, attributes, partnerCacheConfig)
                }
                val sessionId = value.sessionId
                val pageInstanceGuid = value.pageContext.pageInstanceGuid
                val token = value.pageContext.token
                // Initialize and load-start share the start timestamp; only load-complete uses the
                // end timestamp.
                roktEventRepository.postEvent(
                    eventType = EventTypeModel.SignalInitialize,
                    sessionId = sessionId,
                    pageInstanceGuid = pageInstanceGuid,
                    token = token,
                    eventTimeMs = eventStartTimestamp
                )
                roktEventRepository.postEvent(
                    eventType = EventTypeModel.SignalLoadStart,
                    sessionId = sessionId,
                    pageInstanceGuid = pageInstanceGuid,
                    token = token,
                    eventTimeMs = eventStartTimestamp
                )
                roktEventRepository.postEvent(
                    eventType = EventTypeModel.SignalLoadComplete,
                    sessionId = sessionId,
                    pageInstanceGuid = pageInstanceGuid,
                    token = token,
                    eventTimeMs = eventEndTimeStamp
                )
                // Bundles the placement inputs with the unique view name for executeUxHelper.
                val partnerDataInfo = PartnerDataInfo(
                    selectionId = selectionId,
                    viewName = viewName,
                    attributes = attributes,
                    timeStampedViewName = uniqueViewName,
                    mode = mode,
                    partnerCacheConfig = partnerCacheConfig,
                    placementOptions = placementOptions
                )
                // A null map leaves the font store as it was.
                if (fontTypefaces != null) {
                    appComponent.get(FontFamilyStore::class.java)
                        .setPartnerTypefaceMap(fontTypefaces)
                }
                executeUxHelper(
                    partnerDataInfo,
                    value.plugins,
                    sessionId,
                    placeholders,
                    mode
                )
            } catch (exception: Exception) {
                // Prefix matching on the listener keys also reaches listeners registered under
                // longer names that begin with viewName.
                eventListeners.filter { element ->
                    element.key.startsWith(viewName)
                }.forEach { filtered ->
                    filtered.value.onEvent(RoktEvent.PlacementFailure())
                }
            }
        }
    }
}
