package com.raltetia.data.api

/**
 * Most timings are keyed by selectionId. The documented setters create any missing WrSdkTimings or
 * PageTimings instead of failing, so they may be called in any order. setInitStartTime and
 * setInitEndTime take no selectionId and write to the init group. postTimings accepts a null
 * selectionId. setPageInitTime, setExperienceJsonParseTimes and setJointSdkSelectPlacements take
 * caller-supplied Long times. The selection, placement-interactive, init and experiences setters
 * take no time argument, so the recorded value comes from the implementation. resetPageTimings
 * clears the entry for one selectionId.
 */
interface RoktTimingsRepository {

    /**
     * fires the initTimings event
     */
    suspend fun postTimings(selectionId: String)

    /**
     * sets a time inside the [PageInitTimings] of the [WrSdkTimings] that corresponds to [selectionId]
     * if the [WrSdkTimings] or the [PageInitTimings] for [selectionId] do not exist they will be initialised
     */
    fun setPageInitTime(
        selectionId: String,
        pageInit: Long,
    )

    /**
     * sets placement interactive time for [selectionId] in the [PageTimings]
     * and [PageTimingKeys] in the [CcbManager]
     */
    fun setPlacementInteractiveTime(selectionId: String)

    /**
     * sets the session attributes (sessionId, pageId & selectionId)
     * for [PageTimings] of [selectionId]
     * if the [WrSdkTimings] and [PageTimings] do not exist they will be initialised
     * sessionId is also stored in the [CcbManager] for later use
     */
    fun setSessionAttributes(
        selectionId: String,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
    )

    /**
     * sets the selectionStartTime inside the [PageTimings] of the [WrSdkTimings] which is associated with [selectionId]
     * if the [WrSdkTimings] or the [PageTimings] for [selectionId] do not exist they will be initialised
     */
    fun setSelectionStartTime(selectionId: String)

    /**
     * sets the selectionEndTime inside the [PageTimings] of the [WrSdkTimings] which is associated with [selectionId]
     * if the [WrSdkTimings] or the [PageTimings] for [selectionId] do not exist they will be initialised
     */
    fun setSelectionEndTime(selectionId: String)

    /**
     * sets a value inside the [ApiEndpointTiming] of the init group inside the [PageTimings] of the [WrSdkTimings]
     * (composeInitStart & initStart)
     * if the [WrSdkTimings] or the [PageTimings] do not exist they will be initialised
     */
    fun setInitStartTime()

    /**
     * sets a value inside the [ApiEndpointTiming] of the init group inside the [PageTimings] of the [WrSdkTimings]
     * (composeInitEnd & initEnd)
     * if the [WrSdkTimings] or the [PageTimings] do not exist they will be initialised
     */
    fun setInitEndTime()

    /**
     * sets a value inside the [ApiEndpointTiming] of the experiences group inside the [PageTimings] of the [WrSdkTimings]
     * which is associated to [selectionId] (composeExperiencesStart & experiencesStart)
     * if the [WrSdkTimings] or the [PageTimings] for [selectionId] do not exist they will be initialised
     */
    fun setExperiencesRequestStartTime(selectionId: String)

    /**
     * sets a value inside the [ApiEndpointTiming] of the experiences group inside the [PageTimings] of the [WrSdkTimings]
     * which is associated to [selectionId] (composeExperiencesEnd & experiencesEnd)
     * if the [WrSdkTimings] or the [PageTimings] for [selectionId] do not exist they will be initialised
     */
    fun setExperiencesRequestEndTime(selectionId: String)

    /**
     * Sets experience parse start and end times for given selectionId
     */
    fun setExperienceJsonParseTimes(
        selectionId: String,
        start: Long,
        end: Long,
    )

    /**
     * sets the jointSDKSelectPlacements inside the [WrSdkTimings] which is associated with [selectionId]
     * if the [WrSdkTimings] or the [PageTimings] for [selectionId] do not exist they will be initialised
     */
    fun setJointSdkSelectPlacements(
        selectionId: String,
        timestamp: Long,
    )

    /**
     * sets the pluginAttributes inside the [WrSdkTimings] which is associated with the given [selectionId]
     * for a given [id] & [name]
     */
    fun setPluginAttributes(
        selectionId: String,
        id: String,
        name: String,
    )

    /**
     * Resets the WrSdkTimings and PageTimings for the given selectionId
     *
     * @param selectionId used to identify the WrSdkTimings in [PageTimings]
     */
    fun resetPageTimings(selectionId: String)
}
