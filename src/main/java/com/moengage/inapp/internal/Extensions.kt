/*
 * Helpers for in-app campaigns: they keep and sync per-device frequency-capping counts, track
 * click and dismiss events, and convert payloads and error codes. Frequency data maps each user id
 * to buckets keyed by "LH" for last-hour counts or by a ddMMyy day. updateDeviceLevelFrequencyData
 * adds one campaign's counts into the current user's LH and today buckets, and
 * getFrequencyDataStats sums those buckets by how many days old they are. The sync path turns the
 * current user's buckets into JSON and checks shouldSyncFrequencyCappingData, then either enqueues
 * a unique WorkManager job or cancels a queued one and syncs at once. The three tracking functions
 * share one shape: gather campaign attributes, resolve the SDK instance by id, and throw
 * SdkNotInitializedException when it is absent.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.LogLevel
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.exceptions.SdkNotInitializedException
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.model.`MoERequestFailureReason$FeatureDisabled` as FeatureDisabled
import com.moengage.core.model.`MoERequestFailureReason$NetworkError` as NetworkError
import com.moengage.core.model.`MoERequestFailureReason$ParseError` as ParseError
import com.moengage.core.model.`MoERequestFailureReason$SdkState` as SdkState
import com.moengage.core.model.`MoERequestFailureReason$ServerError` as ServerError
import com.moengage.core.model.`MoERequestFailureReason$UnknownError` as UnknownError
import com.moengage.core.model.RequestFailureReasonCode
import com.moengage.core.task.MoETask
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.configmeta.HtmlInAppConfigMeta
import com.moengage.inapp.internal.model.configmeta.HtmlNudgeConfigMeta
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.configmeta.NudgeConfigMeta
import com.moengage.inapp.internal.model.enums.UserFrequencyCappingActivitySyncType
import com.moengage.inapp.internal.model.frequencycapping.BaseFrequencyCapRule
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyDataStatsType
import com.moengage.inapp.internal.model.frequencycapping.TimeUnit
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.work.UserActivityFrequencyDataSyncWork
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.thread.executor.Job
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@JvmField
internal val updateAndSyncDeviceLevelFrequencyDataLock = Any()

/**
 * Gives today's local date as six digits in day, month, two-digit-year order, the same pattern
 * getFrequencyDataStats parses and shouldSyncFrequencyCappingData matches against. A new formatter
 * is built per call because SimpleDateFormat is not thread-safe, so no instance is shared.
 */
internal fun getDateInFCFormat(): String {
    val date = SimpleDateFormat("ddMMyy", Locale.getDefault()).format(Date())
    return date
}

/**
 * Sums stored device-level counts into one FrequencyData per stats type. LH buckets go to
 * LAST_HOUR, day buckets from 0 to 6 days old go to the entry at that index, and LAST_SESSION
 * takes the stored session stats. Every stats type is present in the result, and missing ones hold
 * an empty FrequencyData.
 */
@Suppress("MagicNumber")
internal fun getFrequencyDataStats(
    context: Context,
    sdkInstance: SdkInstance
): Map<FrequencyDataStatsType, FrequencyData> {
    val localRepository =
        InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository
    val deviceLevelFrequencyData = localRepository.fetchStoredFrequencyCappingDeviceLevelData()
    val sessionStats =
        localRepository.getStoredSessionFrequencyCappingStats() ?: FrequencyData()
    // Declaration order matters: the day offset below is used as an index into this list.
    val supportedStatsType = FrequencyDataStatsType.entries
    // If there is any other value that can be fetched store the value against this.
    if (deviceLevelFrequencyData != null &&
        deviceLevelFrequencyData.deviceFrequency.isNotEmpty()
    ) {
        // Buckets from every user id are added together, not just the current user's, because the
        // loop flattens all values of deviceFrequency.
        val frequencyDataStats = mutableMapOf<FrequencyDataStatsType, FrequencyData>()
        val dateFormat = SimpleDateFormat("ddMMyy", Locale.getDefault())
        val currentDate = Date(System.currentTimeMillis())
        deviceLevelFrequencyData.deviceFrequency
            .values
            .flatMap { it.entries }
            .forEach { (date, frequencyData) ->
                if (date == "LH") {
                    // All LH buckets merge into a single LAST_HOUR total through FrequencyData's
                    // plus operator.
                    val lastHourData =
                        frequencyDataStats[FrequencyDataStatsType.LAST_HOUR]
                            ?: FrequencyData()
                    frequencyDataStats[FrequencyDataStatsType.LAST_HOUR] =
                        lastHourData + frequencyData

                    return@forEach
                }

                // Any key other than LH that does not parse as ddMMyy gives null here and its
                // bucket is skipped.
                val parsedDate: Date? = runCatching { dateFormat.parse(date) }.getOrNull()

                if (parsedDate == null) {
                    // Ignore this data as it can't be parsed.
                    return@forEach
                }

                // Both calendars are built the same way so the difference below compares local
                // midnights.
                val startCal = Calendar.getInstance().apply {
                    time = parsedDate
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val endCal = Calendar.getInstance().apply {
                    time = currentDate
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // Both calendars are truncated to local midnight, so this is a whole-day gap up to
                // a daylight-saving hour, which the rounding absorbs. A key for yesterday gives 1,
                // and today's key gives 0 at any hour. A key dated in the future gives a negative
                // value.
                val durationDays = Math.round((endCal.timeInMillis - startCal.timeInMillis) / 86400000.0).toInt()

                // Only process data for 0 to 6 days ago.
                if (durationDays !in 0..6) {
                    // A bucket from seven or more days ago, or dated in the future, adds to no
                    // stats type.
                    return@forEach
                }

                // A bucket three days old has durationDays 3 and is added to entries[3]; getOrNull
                // guards against the enum having fewer than seven entries.
                val fcConfigStatsType = supportedStatsType.getOrNull(durationDays)
                if (fcConfigStatsType != null) {
                    val existingData = frequencyDataStats[fcConfigStatsType] ?: FrequencyData()
                    frequencyDataStats[fcConfigStatsType] = existingData + frequencyData
                }
            }

        // Store Last session frequency data.
        frequencyDataStats[FrequencyDataStatsType.LAST_SESSION] = sessionStats

        // Add default frequency for any stats type that is not present.
        supportedStatsType.forEach {
            // Any type that received no bucket still gets an empty FrequencyData, so callers can
            // index the map without null checks.
            if (it !in frequencyDataStats) {
                frequencyDataStats[it] = FrequencyData()
            }
        }

        // toMap hands back a read-only copy, so the caller cannot change the working map.
        return frequencyDataStats.toMap()
    }

    // This branch runs when nothing is stored or the device map is empty.
    Logger.print(PlatformLogLevel.VERBOSE, null, { emptyList() }) {
        "InApp getFrequencyDataStats() Server has not sent valid data for frequency capping."
    }

    // Every stats type maps to an empty FrequencyData here, LAST_SESSION included, so the session
    // stats read above are not used on this path.
    val frequencyDataStats =
        supportedStatsType.associateWithTo(
            mutableMapOf<FrequencyDataStatsType, FrequencyData>()
        ) {
            FrequencyData()
        }

    return frequencyDataStats
}

/**
 * Returns the in-app cache that InAppInstanceProvider holds for this SDK instance.
 */
internal fun getInAppCache(sdkInstance: SdkInstance): InAppCache {
    return InAppInstanceProvider.getCacheForInstance(sdkInstance)
}

/**
 * Picks the nudge campaigns to consider for a screen position. ANY returns every non-empty list
 * joined in the map's iteration order, which is an empty list rather than null when nothing
 * matches. Any other position returns its own list, or null when the map has no key for it.
 */
internal fun getNudgeCampaignsForPosition(
    position: InAppPosition,
    campaigns: Map<InAppPosition, List<CampaignPayload>>
): List<CampaignPayload>? {
    return if (position == InAppPosition.ANY) {
        campaigns
            .filterValues { it.isNotEmpty() }
            .flatMap { it.value }
    } else {
        campaigns[position]
    }
}

/**
 * Calling this will handle the rotation of in-app.
 */
internal fun Activity.reRenderInApp(
    sdkInstance: SdkInstance,
    inAppConfigMeta: InAppConfigMeta
) {
    // Rendering is queued as a job on the SDK's task handler. The receiving Activity is captured
    // and passed to the controller, which shows the campaign described by inAppConfigMeta again.
    sdkInstance.taskHandler.execute(
        Job(
            "RE_RENDER_INAPP_ON_ORIENTATION_CHANGE",
            false,
            {
                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .showInAppOnOrientationChange(
                        sdkInstance,
                        inAppConfigMeta,
                        this
                    )
            }
        )
    )
}

/**
 * Returns 0 when there is no rule or the rule counts per session, and the receiver unchanged
 * otherwise; for example 5 with a SESSION rule gives 0, and 5 with a non-session rule gives 5.
 */
internal fun Int.resetIfSession(rule: BaseFrequencyCapRule?): Int {
    if (rule == null) {
        return 0
    } else if (rule.unit == TimeUnit.SESSION) {
        return 0
    }
    return this
}

/**
 * Queues a one-shot sync of user activity frequency data. The work needs a connected network,
 * starts after five seconds, and receives the instance id as input. The work name is also its tag,
 * which lets syncDeviceLevelFrequencyData find and cancel it later.
 */
internal fun scheduleUserActivityFrequencyDataSyncWork(context: Context, sdkInstance: SdkInstance) {
    val data = Data.Builder()
    data.putString("moe_app_id", sdkInstance.instanceMeta.instanceId)

    val syncWorkName = sdkInstance.instanceMeta.instanceId + "_user_activity_fc_sync_work"
    val workRequest: WorkRequest =
        OneTimeWorkRequestBuilder<UserActivityFrequencyDataSyncWork>()
            .addTag(syncWorkName)
            .setConstraints(
                Constraints
                    .Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setInitialDelay(5L, java.util.concurrent.TimeUnit.SECONDS)
            .setInputData(data.build())
            .build()

    // With KEEP, an existing unfinished work of the same name stays and this request is dropped,
    // so repeated calls while one sync is pending queue only one job. The cast holds because
    // OneTimeWorkRequestBuilder builds a OneTimeWorkRequest.
    WorkManagerImpl.getInstance(context).enqueueUniqueWork(
        syncWorkName,
        ExistingWorkPolicy.KEEP,
        workRequest as OneTimeWorkRequest
    )
}

/**
 * Check whether the [FrequencyData] should be synced or not.
 * Sync is needed when any count in the last hour bucket or today's bucket of the first user's
 * data is greater than zero.
 */
@Suppress("MagicNumber")
internal fun shouldSyncFrequencyCappingData(frequencyData: JsonObject): Boolean {
    // Returns true only when the first user entry holds a positive count in its LH bucket or
    // today's bucket. An empty object, or one where those buckets are missing or all zero, gives
    // false. Today's key is built with getDateInFCFormat, so only buckets stored under that same
    // pattern can match. Each bucket must be a JSON object of primitives, or the jsonObject and
    // jsonPrimitive accessors throw. Values that are not integers count as 0.
    val lastHour = "LH"
    val today = getDateInFCFormat()

    // Read data from only the topmost data
    frequencyData.values.firstOrNull()?.jsonObject
        // Filter and select value where the key is either "LH" or todays date
        ?.filterKeys { it == lastHour || it == today }
        // Collect remaining frequency data of "LH" and currentDate
        ?.values
        // Loop over each bucket to check whether it has any count
        ?.any { each ->
            // If any count is non-zero, sync the data
            each.jsonObject.values.any { it.jsonPrimitive.intOrNull ?: 0 > 0 }
        }?.let { return it }

    return false
}

/**
 * Decides how to push the current user's frequency data. It stops when no frequency-capping
 * settings are stored or shouldSyncFrequencyCappingData finds nothing to send. INSTANT schedules
 * background work, INSTANT_WITH_BACKGROUND_SYNC turns a queued background job into an immediate
 * sync, and every other type does nothing. Any Throwable, including failures from WorkManager or
 * the repository, is logged and not rethrown.
 */
@Suppress("TooGenericExceptionCaught")
internal fun syncDeviceLevelFrequencyData(
    context: Context,
    sdkInstance: SdkInstance,
    syncType: UserFrequencyCappingActivitySyncType
) {
    try {
        sdkInstance.logger
            .log { "InApp UserActivitySyncUtils: Sync type - $syncType" }

        val repository =
            InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)

        with(repository.localRepository) {
            if (getFrequencyCappingSettings() == null) {
                sdkInstance.logger
                    .log { "InApp UserActivitySyncUtils: No frequency capping settings, aborting sync." }
                return
            }

            // The same JSON built here is both checked and, in the instant branch, sent, so what
            // is checked matches what is sent.
            val fc = toCurrentUserFrequencyDataAsJson(
                context,
                sdkInstance,
                fetchStoredFrequencyCappingDeviceLevelData()
            )

            if (!shouldSyncFrequencyCappingData(fc)) {
                sdkInstance.logger
                    .log { "InApp UserActivitySyncUtils: No frequency capping data found, aborting sync." }
                return
            }

            when (syncType) {
                UserFrequencyCappingActivitySyncType.INSTANT -> {
                    // Relies on the KEEP policy in scheduleUserActivityFrequencyDataSyncWork, so
                    // calling this again while a job waits adds no second job.
                    scheduleUserActivityFrequencyDataSyncWork(context, sdkInstance)
                }

                UserFrequencyCappingActivitySyncType.INSTANT_WITH_BACKGROUND_SYNC -> {
                    // Check if a sync work is enqueued, if enqueued cancel and sync
                    val syncWorkName =
                        sdkInstance.instanceMeta.instanceId + "_user_activity_fc_sync_work"

                    // The .get() call on the returned future blocks the calling thread until
                    // WorkManager answers. Only the first WorkInfo for the tag is inspected, and
                    // states other than ENQUEUED, such as RUNNING, count as not scheduled.
                    val workManager = WorkManagerImpl.getInstance(context)
                    val isSyncScheduled =
                        workManager
                            .getWorkInfosByTag(syncWorkName)
                            .get()
                            .firstOrNull()
                            ?.state == WorkInfo.State.ENQUEUED

                    if (isSyncScheduled) {
                        sdkInstance.logger
                            .log { "InApp UserActivitySyncUtils: A sync operation is scheduled, aborting the scheduled work and syncing instantly." }

                        // The queued job is cancelled before the direct sync so the same counts
                        // are not sent twice.
                        workManager.cancelAllWorkByTag(syncWorkName)

                        // Now sync instantly
                        repository.syncDeviceLevelFrequencyData(context, fc)
                    } else {
                        sdkInstance.logger
                            .log { "InApp UserActivitySyncUtils: Background sync operation has not been scheduled upon this action, aborting instant sync." }
                    }
                }

                else -> {}
            }
        }
    } catch (e: Throwable) {
        sdkInstance.logger
            .log(LogLevel.ERROR, e) { "InApp UserActivitySyncUtils: Sync operation failed." }
    }
}

/**
 * Builds a one-key JSON object, user id to that user's date-keyed buckets, for the user currently
 * stored in core. It returns an empty object when there is no stored data or the current user has
 * no entry, which shouldSyncFrequencyCappingData then treats as nothing to sync.
 */
internal fun toCurrentUserFrequencyDataAsJson(
    context: Context,
    sdkInstance: SdkInstance,
    data: DeviceLevelFrequencyData?
): JsonObject {
    if (data == null) {
        sdkInstance.logger.log {
            "InApp CampaignUtils: Device frequency stored data is" +
                " null, aborting the update."
        }
        return JsonObject(emptyMap())
    }

    val uniqueId =
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            .localRepository.getCurrentUserId()
    val currentUserFrequencyData = data.deviceFrequency[uniqueId]

    sdkInstance.logger.log {
        "InApp CampaignUtils: " +
            "toCurrentUserFrequencyDataAsJson() : Device frequency data: $data"
    }

    if (currentUserFrequencyData == null) {
        sdkInstance.logger.log {
            "InApp CampaignUtils: No frequency data available for " +
                "current user identity: $uniqueId"
        }

        return JsonObject(emptyMap())
    }
    val dataMap = mutableMapOf<String, JsonElement>().apply {
        // encodeDefaults makes FrequencyData fields that hold default values appear in the JSON
        // too. The cast holds because a map serializer encodes to a JSON object.
        this[uniqueId] = Json {
            encodeDefaults = true
        }.encodeToJsonElement(
            MapSerializer(String.serializer(), FrequencyData.serializer()),
            currentUserFrequencyData
        ) as JsonObject
    }

    val currentUserFrequencyJson = JsonObject(dataMap)
    sdkInstance.logger.log {
        "InApp CampaignUtils: " +
            "toCurrentUserFrequencyDataAsJson() : Current uniqueId frequency data to sync: " +
            "$currentUserFrequencyJson from $currentUserFrequencyData"
    }
    return currentUserFrequencyJson
}

/**
 * Returns the InAppConfigMeta for a relative campaign payload
 */
internal fun SdkInstance.toInAppConfigMeta(campaignPayload: CampaignPayload): InAppConfigMeta {
    // NON_INTRUSIVE native templates become NudgeConfigMeta, which carries a position, while other
    // native templates become plain InAppConfigMeta without one. HtmlNudgeCampaignPayload is
    // tested before HtmlCampaignPayload, so if it is a subtype it still gets nudge meta, and it
    // uses its own containerId field. Any other payload type throws ClassCastException.
    return when (campaignPayload) {
        is NativeCampaignPayload -> {
            if (campaignPayload.templateType == "NON_INTRUSIVE") {
                NudgeConfigMeta(
                    instanceId = instanceMeta.instanceId,
                    campaignId = campaignPayload.campaignId,
                    containerId = getContainerIdFromCampaignPayload(campaignPayload),
                    orientation = campaignPayload.supportedOrientations,
                    position = campaignPayload.position,
                    inAppType = campaignPayload.inAppType,
                    templateType = campaignPayload.templateType,
                    campaignName = campaignPayload.campaignName,
                    campaignContext = campaignPayload.campaignContext,
                    platformData = campaignPayload.primaryContainer
                )
            } else {
                InAppConfigMeta(
                    instanceId = instanceMeta.instanceId,
                    campaignId = campaignPayload.campaignId,
                    containerId = getContainerIdFromCampaignPayload(campaignPayload),
                    orientation = campaignPayload.supportedOrientations,
                    inAppType = campaignPayload.inAppType,
                    templateType = campaignPayload.templateType,
                    campaignName = campaignPayload.campaignName,
                    campaignContext = campaignPayload.campaignContext,
                    platformData = campaignPayload.primaryContainer
                )
            }
        }

        is HtmlNudgeCampaignPayload -> HtmlNudgeConfigMeta(
            instanceMeta.instanceId,
            campaignPayload.position,
            campaignPayload,
            campaignPayload.containerId
        )

        is HtmlCampaignPayload -> HtmlInAppConfigMeta(
            instanceMeta.instanceId,
            campaignPayload,
            getContainerIdFromCampaignPayload(campaignPayload)
        )

        else -> throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
    }
}

/**
 * Maps each request failure code one to one onto the shared INSTANCE object of the matching
 * MoERequestFailureReason subtype. The when must be exhaustive, so adding a code requires a new
 * branch here.
 */
internal fun RequestFailureReasonCode.toMoERequestFailureReason(): MoERequestFailureReason? {
    return when (this) {
        RequestFailureReasonCode.FEATURE_DISABLED -> FeatureDisabled.INSTANCE
        RequestFailureReasonCode.SDK_STATE -> SdkState.INSTANCE
        RequestFailureReasonCode.SERVER_ERROR -> ServerError.INSTANCE
        RequestFailureReasonCode.NETWORK_ERROR -> NetworkError.INSTANCE
        RequestFailureReasonCode.PARSE_ERROR -> ParseError.INSTANCE
        RequestFailureReasonCode.UNKNOWN_ERROR -> UnknownError.INSTANCE
    }
}

/**
 * Sends the in-app clicked event with the campaign's id, name and context. source is added as
 * widget_id only when it is a non-blank String or an Int above 0; any other type, blank text or a
 * value of 0 or less adds nothing. The instance is looked up again by its id, and if none is
 * registered the function logs and throws before tracking.
 */
@Throws(SdkNotInitializedException::class)
internal fun trackInAppClicked(
    context: Context,
    sdkInstance: SdkInstance,
    campaignData: CampaignData,
    source: Any
) {
    val eventProperties = Properties()
    addAttributesToProperties(
        eventProperties,
        campaignData.campaignId,
        campaignData.campaignName,
        campaignData.campaignContext
    )
    when (source) {
        is String -> if (source.isNotBlank()) {
            eventProperties.addAttribute(source, "widget_id")
        }

        is Int -> if (source > 0) {
            eventProperties.addAttribute(source, "widget_id")
        }
    }
    val instanceId = sdkInstance.instanceMeta.instanceId
    val task = MoETask<TrackEventResult>()
    val trackingInstance = SdkInstanceManager.getInstanceForAppId(instanceId)
    if (trackingInstance == null) {
        val workspaceSuffix = " for Workspace ID: $instanceId"
        Logger.print { "SDK not initialized$workspaceSuffix" }
        throw SdkNotInitializedException("SDK not initialized$workspaceSuffix")
    }
    MoEAnalyticsHelper.trackEvent(
        context,
        "MOE_IN_APP_CLICKED",
        eventProperties,
        trackingInstance,
        task
    )
}

/**
 * Sends the auto-dismiss event with the campaign attributes and the dismiss type under "source".
 * The event is marked non-interactive. It throws SdkNotInitializedException in the same way as the
 * other tracking functions when no instance is registered for the id.
 */
internal fun trackAutoDismiss(
    context: Context,
    sdkInstance: SdkInstance,
    configMeta: InAppConfigMeta,
    autoDismissType: String
) {
    val eventProperties = Properties()
    addAttributesToProperties(
        eventProperties,
        configMeta.campaignId,
        configMeta.campaignName,
        configMeta.campaignContext
    )
    eventProperties.addAttribute(autoDismissType, "source")
    eventProperties.isInteractive = false
    val instanceId = sdkInstance.instanceMeta.instanceId
    val task = MoETask<TrackEventResult>()
    val trackingInstance = SdkInstanceManager.getInstanceForAppId(instanceId)
    if (trackingInstance == null) {
        val workspaceSuffix = " for Workspace ID: $instanceId"
        Logger.print { "SDK not initialized$workspaceSuffix" }
        throw SdkNotInitializedException("SDK not initialized$workspaceSuffix")
    }
    MoEAnalyticsHelper.trackEvent(
        context,
        "MOE_IN_APP_AUTO_DISMISS",
        eventProperties,
        trackingInstance,
        task
    )
}

/**
 * Same flow as trackInAppClicked, with the same widget_id rules, but sends the in-app dismissed
 * event.
 */
@Throws(SdkNotInitializedException::class)
internal fun trackInAppDismissed(
    context: Context,
    sdkInstance: SdkInstance,
    campaignData: CampaignData,
    source: Any
) {
    val eventProperties = Properties()
    addAttributesToProperties(
        eventProperties,
        campaignData.campaignId,
        campaignData.campaignName,
        campaignData.campaignContext
    )

    when (source) {
        is String -> if (source.isNotBlank()) {
            eventProperties.addAttribute(source, "widget_id")
        }

        is Int -> if (source > 0) {
            eventProperties.addAttribute(source, "widget_id")
        }
    }

    val instanceId = sdkInstance.instanceMeta.instanceId
    val task = MoETask<TrackEventResult>()
    val trackingInstance = SdkInstanceManager.getInstanceForAppId(instanceId)
    if (trackingInstance == null) {
        val workspaceSuffix = " for Workspace ID: $instanceId"
        Logger.print { "SDK not initialized$workspaceSuffix" }
        throw SdkNotInitializedException("SDK not initialized$workspaceSuffix")
    }
    MoEAnalyticsHelper.trackEvent(
        context,
        "MOE_IN_APP_DISMISSED",
        eventProperties,
        trackingInstance,
        task
    )
}

/**
 * Adds one campaign's counts into the given user's LH bucket and the bucket for dateInFCFormat,
 * and sets lastUpdatedTimeStamp to lastShownTime. Other users and other dates are copied through
 * unchanged. The maps are copied before editing, so the caller's data object is not modified. It
 * returns null if anything throws.
 */
@Suppress("TooGenericExceptionCaught")
internal fun updateDeviceLevelFrequencyData(
    sdkInstance: SdkInstance,
    currentCampaignFrequencyData: FrequencyData,
    data: DeviceLevelFrequencyData?,
    uniqueId: String,
    dateInFCFormat: String,
    lastShownTime: Long
): DeviceLevelFrequencyData? {
    sdkInstance.logger.log {
        "InApp UpdateDeviceFC: Update device remote " +
            "frequency data with current campaign frequency data: $currentCampaignFrequencyData"
    }

    try {
        var updatedRemoteFrequencyData: DeviceLevelFrequencyData? = null
        val currentDeviceData = data

        updatedRemoteFrequencyData = if (currentDeviceData != null) {
            // if exists, update the existing frequency data
            val updatedDeviceFrequencyMap =
                currentDeviceData.deviceFrequency.toMutableMap()

            val uniqueIdData = updatedDeviceFrequencyMap[uniqueId]?.toMutableMap() ?: mutableMapOf()

            // If LH already holds counts X and the campaign brings Y, the bucket becomes X + Y;
            // otherwise it becomes Y. Nothing here clears the last-hour bucket as time passes.
            val lastHourData =
                uniqueIdData["LH"]  // "LH" == Last hour data.
            val updatedLastHourData =
                if (lastHourData != null) {
                    // if the current frequency data for LH already exists then update the
                    // existing frequency
                    lastHourData + currentCampaignFrequencyData
                } else {
                    // Store current frequency data for the last hour.
                    currentCampaignFrequencyData
                }

            uniqueIdData["LH"] = updatedLastHourData

            val currentDate = uniqueIdData[dateInFCFormat]
            val updatedCurrentDateData =
                if (currentDate != null) {
                    // if today's frequency data already exists then update the existing
                    // frequency
                    currentDate + currentCampaignFrequencyData
                } else {
                    // Add current date to the data.
                    currentCampaignFrequencyData
                }

            uniqueIdData[dateInFCFormat] = updatedCurrentDateData
            // Update the uniqueIdData to the main data map
            updatedDeviceFrequencyMap[uniqueId] = uniqueIdData.toMap()

            DeviceLevelFrequencyData(
                lastUpdatedTimeStamp = lastShownTime,
                deviceFrequency = updatedDeviceFrequencyMap
            )
        } else {
            // With no stored data, the result holds only this user, with LH and today both set to
            // the campaign's counts.
            DeviceLevelFrequencyData(
                lastUpdatedTimeStamp = lastShownTime,
                deviceFrequency = mapOf(
                    uniqueId to
                        mutableMapOf(
                            "LH" to currentCampaignFrequencyData,
                            dateInFCFormat to currentCampaignFrequencyData
                        )
                )
            )
        }

        sdkInstance.logger.log {
            "InApp UpdateDeviceFC: Updated remote frequency: " +
                "$updatedRemoteFrequencyData"
        }

        return updatedRemoteFrequencyData
    } catch (e: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, e) { "InApp UpdateDeviceFC: Exception occurred while updating device-level frequency data." }
    }
    return null
}

/**
 * Adds the current user's stored buckets to a copy of the fetched payload under that user's id,
 * replacing any entry that already uses that key. The payload comes back unchanged when there is
 * no stored data or the current user has no entry.
 */
internal fun updateDeviceLevelFrequencyDataOnPayloadFetch(
    context: Context,
    sdkInstance: SdkInstance,
    data: DeviceLevelFrequencyData?,
    campaignPayload: Map<String, Any>
): Map<String, Any> {
    sdkInstance.logger.log {
        "InApp UpdateAfterFetch: Update payload $campaignPayload with device remote " +
            "frequency data: $data"
    }

    // retrieve the uniqueId for current user and its FC data from main device map
    val uniqueId =
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            .localRepository.getCurrentUserId()
    val currentUserFrequencyData = data?.deviceFrequency?.get(uniqueId)

    if (currentUserFrequencyData == null) {
        return campaignPayload
    }

    sdkInstance.logger.log {
        "InApp UpdateAfterFetch: " +
            "Updating the campaign payload with uniqueId $uniqueId and frequency data: $currentUserFrequencyData "
    }

    // constructing a map of single uniqueId and its FC data.
    val updatedForCurrentUniqueId: MutableMap<String, Any> = campaignPayload.toMutableMap().apply {
        this[uniqueId] = currentUserFrequencyData
    }

    return updatedForCurrentUniqueId.toMap()
}
