/*
 * Records timestamps for each selection id and posts them over the network in two request shapes.
 * Each setter fetches or lazily creates that selection's TimingData in a concurrent map and writes
 * one or more fields. The init start and end times are class fields shared by every selection.
 * postTimings runs on the IO dispatcher: it posts a full timings request, then posts an events
 * request only when that one has any metrics. Setters must run before postTimings, since it sends
 * nothing for a selection id that has no entry yet.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingEventsRequest
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Rokt Timing data repository implementation.
 */
internal class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider,
) : RoktTimingsRepository {

    /**
     * Keyed by selection id; getOrCreateTimingData is the only place entries are added, and no
     * method here removes them.
     */
    private val timingDataMap = ConcurrentHashMap<String, TimingData>()

    /**
     * These stay 0 until setInitEndTime and setInitStartTime run, and buildTimingsRequest sends
     * them as they are, even when 0.
     */
    private var initEnd = 0L
    private var initStart = 0L

    /**
     * Build a [TimingEventsRequest] from internal array of timing metrics.
     *
     * @param timingData the timing data object.
     * @return the [TimingEventsRequest] to be sent.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun buildTimingEventsRequest(timingData: TimingData): TimingEventsRequest {
        val pluginId = timingData.pluginId
        val pluginName = timingData.pluginName
        val timingEvents = buildList {
            // Zero means not recorded, which is the value resetPageTimings writes, so only
            // positive request times are included. For example, if start was set but end was not,
            // the list holds just the start metric.
            if (timingData.experiencesRequestStart > 0) {
                add(
                    TimingMetrics(
                        name = NETWORK_REQUEST_START,
                        value = timingData.experiencesRequestStart
                    )
                )
            }

            if (timingData.experiencesRequestEnd > 0) {
                add(
                    TimingMetrics(
                        name = NETWORK_REQUEST_END,
                        value = timingData.experiencesRequestEnd
                    )
                )
            }

            // The parse times are null until setExperienceJsonParseTimes runs; !! is needed
            // because smart casts do not apply to another object's mutable property.
            if (timingData.experienceJsonParseStart != null) {
                add(
                    TimingMetrics(
                        name = EXPERIENCE_JSON_PARSE_START,
                        value = timingData.experienceJsonParseStart!!
                    )
                )
            }

            if (timingData.experienceJsonParseEnd != null) {
                add(
                    TimingMetrics(
                        name = EXPERIENCE_JSON_PARSE_END,
                        value = timingData.experienceJsonParseEnd!!
                    )
                )
            }
        }

        // timingMetrics may be empty here, and postTimings checks for that before sending.
        return TimingEventsRequest(
            pluginId = pluginId,
            pluginName = pluginName,
            timingMetrics = timingEvents
        )
    }

    /**
     * Build a [TimingsRequest] from internal array of timing metrics.
     *
     * @param timingData the timing data object.
     * @return the [TimingsRequest] to be sent.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun buildTimingsRequest(
        timingData: TimingData
    ): TimingsRequest {
        // The timestamp is formatted when the request is built, so it reflects posting time, not
        // when any metric was recorded.
        val sdkTimestamp = Utils.getRoktDateFormat().format(Date())
        val pluginId = timingData.pluginId
        val pluginName = timingData.pluginName
        // Init, selection and request metrics are always added, even when 0; only page init,
        // placement interactive and the joint SDK value are skipped while null.
        val timingMetrics = buildList {
            add(TimingMetrics(INIT_START, initStart))
            add(TimingMetrics(INIT_END, initEnd))
            if (timingData.pageInit != null) {
                add(TimingMetrics(PAGE_INIT, timingData.pageInit!!))
            }
            add(TimingMetrics(SELECTION_START, timingData.selectionStart))
            add(TimingMetrics(SELECTION_END, timingData.selectionEnd))
            add(TimingMetrics(NETWORK_REQUEST_START, timingData.experiencesRequestStart))
            add(TimingMetrics(NETWORK_REQUEST_END, timingData.experiencesRequestEnd))
            if (timingData.placementInteractive != null) {
                add(TimingMetrics(PLACEMENT_INTERACTIVE, timingData.placementInteractive!!))
            }
            if (timingData.jointSdkSelectPlacements != null) {
                add(
                    TimingMetrics(
                        AV_PRE_SELECT_PLACEMENTS,
                        timingData.jointSdkSelectPlacements!!
                    )
                )
            }
        }

        return TimingsRequest(
            timestamp = sdkTimestamp,
            pluginId = pluginId,
            pluginName = pluginName,
            timingMetrics = timingMetrics
        )
    }

    private fun getOrCreateTimingData(selectionId: String): TimingData {
        // Kotlin's getOrPut on a ConcurrentMap inserts with putIfAbsent, so concurrent callers
        // share one TimingData even if the lambda runs more than once.
        return timingDataMap.getOrPut(selectionId) {
            TimingData()
        }
    }

    override suspend fun postTimings(selectionId: String) {
        withContext(ioDispatcher) {
            // Returns before any network call when no setter has created data for this selection.
            val timingData = timingDataMap[selectionId] ?: return@withContext
            val timingsRequest = buildTimingsRequest(timingData)
            // The timings request is posted first, and the events request after it.
            datasource.postTimings(
                timingsRequest,
                timingData.sessionId,
                timingData.pageId,
                timingData.pageInstanceGuid,
                selectionId
            )

            val timingEventsRequest = buildTimingEventsRequest(timingData)

            // The events post is skipped when nothing qualified. For example, after
            // resetPageTimings with no new request or parse times, the list is empty.
            if (timingEventsRequest.timingMetrics.isNotEmpty()) {
                datasource.postTimingEvents(
                    timingEventsRequest,
                    timingData.sessionId,
                    timingData.pageId,
                    timingData.pageInstanceGuid,
                    selectionId
                )
            }
        }
    }

    /**
     * Only per-page timestamps are cleared. Plugin and session attributes and
     * jointSdkSelectPlacements keep their values, and the entry is created if it was missing.
     */
    override fun resetPageTimings(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestStart = 0L
        timingData.experiencesRequestEnd = 0L
        timingData.selectionStart = 0L
        timingData.selectionEnd = 0L
        timingData.pageInit = null
        timingData.placementInteractive = null
        timingData.experienceJsonParseStart = null
        timingData.experienceJsonParseEnd = null
    }

    /**
     * Both values are stored as given, with no ordering or range check.
     */
    override fun setExperienceJsonParseTimes(selectionId: String, start: Long, end: Long) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experienceJsonParseStart = start
        timingData.experienceJsonParseEnd = end
    }

    override fun setExperiencesRequestEndTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestEnd = timeProvider.currentTimeMillis
    }

    override fun setExperiencesRequestStartTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestStart = timeProvider.currentTimeMillis
    }

    /**
     * The init times are not per selection, so the latest values go into every selection's timings
     * request.
     */
    override fun setInitEndTime() {
        initEnd = timeProvider.currentTimeMillis
    }

    override fun setInitStartTime() {
        initStart = timeProvider.currentTimeMillis
    }

    /**
     * Uses the caller's timestamp instead of the time provider, and resetPageTimings does not
     * clear it.
     */
    override fun setJointSdkSelectPlacements(selectionId: String, timestamp: Long) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.jointSdkSelectPlacements = timestamp
    }

    override fun setPageInitTime(selectionId: String, pageInit: Long) {
        val timingData = getOrCreateTimingData(selectionId)

        // A page init time is kept only if it is positive and no later than selectionStart. With
        // selectionStart 1000, 900 is stored and 1200 is ignored. While selectionStart is still 0,
        // the range 1..0 is empty, so setSelectionStartTime must run first.
        if (pageInit in 1..timingData.selectionStart) {
            timingData.pageInit = pageInit
        }
    }

    override fun setPlacementInteractiveTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.placementInteractive = timeProvider.currentTimeMillis
    }

    /**
     * These values label both request types for this selection, and a later call overwrites them.
     */
    override fun setPluginAttributes(selectionId: String, id: String, name: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.pluginId = id
        timingData.pluginName = name
    }

    override fun setSelectionEndTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.selectionEnd = timeProvider.currentTimeMillis
    }

    override fun setSelectionStartTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.selectionStart = timeProvider.currentTimeMillis
    }

    /**
     * Nullable values are stored as given and passed with both posts in postTimings.
     */
    override fun setSessionAttributes(
        selectionId: String,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?
    ) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.sessionId = sessionId
        timingData.pageId = pageId
        timingData.pageInstanceGuid = pageInstanceGuid
    }

    /**
     * These strings are the metric names sent in the requests; the two request-time names appear
     * in both the timings and the events request.
     */
    companion object {
        private const val INIT_START = "initStart"
        private const val INIT_END = "initEnd"
        private const val PAGE_INIT = "pageInit"
        private const val SELECTION_START = "selectionStart"
        private const val SELECTION_END = "selectionEnd"
        private const val NETWORK_REQUEST_START = "experiencesRequestStart"
        private const val NETWORK_REQUEST_END = "experiencesRequestEnd"
        private const val PLACEMENT_INTERACTIVE = "placementInteractive"
        private const val AV_PRE_SELECT_PLACEMENTS = "jointSdkSelectPlacements"
        private const val EXPERIENCE_JSON_PARSE_START = "fn:experienceJsonParse:start"
        private const val EXPERIENCE_JSON_PARSE_END = "fn:experienceJsonParse:end"
    }
}
