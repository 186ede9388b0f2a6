/*
 * Records universal-link campaign clicks from opened activities and sends them through
 * CampaignsCoreRepository. handleIntent reads the campaign query parameter, stores it as a click
 * and starts a sync. Each sync runs on the SDK task handler and sends the stored clicks one at a
 * time, deleting each one that succeeds. The first failure ends the pass and stores a higher retry
 * count and recent error codes; in the foreground it also schedules another sync 180 to 300
 * seconds later on a lazily created scheduler. Going to the background shuts that scheduler down
 * and syncs at once, and the companion keeps one handler per SDK instance.
 */
package com.moengage.campaigns.core.internal.ulink

import android.content.Context
import android.net.Uri
import com.moengage.platform.internal.thread.executor.NamedThreadFactory
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickDebugMetaData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMeta
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMetaData
import com.moengage.campaigns.core.internal.repository.CampaignsCoreRepository
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.meta.IntentMetaData
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.network.models.ResponseSuccess
import com.moengage.platform.internal.thread.executor.Job
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

internal class UniversalLinkClickHandler(
    val sdkInstance: SdkInstance,
) {

    private val tag = "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler"

    /**
     * Created by onSyncFailure when it is null or shut down, and shut down by onAppBackground, so
     * it lives only between a foreground failure and the next backgrounding.
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Extract and validate universal link parameter.
     *
     * @param uri universal link [Uri].
     * @return validated universal link parameter or null on failure.
     */
    internal fun getUniversalLinkParams(uri: Uri?): String? {
        sdkInstance.logger.print { "$tag getUniversalLinkParams(): " }
        // Example: a link ending in "?moeq=abc" yields "abc"; a null uri, a missing parameter or a
        // blank value such as "?moeq=" falls through to null.
        uri?.let { campaignUri ->
            campaignUri.getQueryParameter(CAMPAIGN_META_IDENTIFIER)
                ?.takeIf { it.isNotBlank() }
                ?.also { campaignMetaString ->
                    sdkInstance.logger.print { "$tag getUniversalLinkParams(): universal link param- $campaignMetaString" }
                    // This return sits inside the also lambda but exits getUniversalLinkParams
                    // itself, so the null path below runs only when no usable value was found.
                    return campaignMetaString
                }
        }

        sdkInstance.logger.print { "$tag getUniversalLinkParams(): No campaign params defined." }
        return null
    }

    /**
     * An activity was opened with [intentMeta]: a universal link carrying campaign params is
     * stored as a click and the stored clicks are synced.
     */
    internal fun handleIntent(context: Context, intentMeta: IntentMetaData) {
        try {
            sdkInstance.logger.print { "$tag handleIntent(): " }
            // Checked first, so nothing is stored or synced while user activity is not allowed.
            if (!isUserActivityAllowed(sdkInstance)) {
                sdkInstance.logger.print { "$tag processIntent(): data tracking disabled" }
                return
            }
            // Intents without the campaign parameter end here, with no click stored and no sync
            // started.
            val campaignInfo = getUniversalLinkParams(intentMeta.intentUri) ?: return
            // The click is stored with id -1, no retry data and a random UUID. Later updates and
            // deletes use the id of the records read back by getUniversalLinkClick.
            CampaignsCoreRepository.repository(context, sdkInstance).addUniversalLinkClick(
                UniversalLinkClickMeta(
                    id = -1,
                    campaignInfo = campaignInfo,
                    clickTimestamp = System.currentTimeMillis(),
                    debugMeta = null,
                    metaData = UniversalLinkClickMetaData(UUID.randomUUID().toString())
                )
            )
            // Syncs every stored click, including ones left over from earlier failures, not only
            // the click just added.
            syncUniversalLinkClickData(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) { "$tag processIntent(): " }
        }
    }

    internal fun onAppBackground(context: Context) {
        try {
            sdkInstance.logger.print {
                "$tag onAppBackground()"
            }
            // After shutdown the scheduler takes no new retry tasks, and the next foreground
            // failure replaces it.
            scheduler?.shutdown()
            syncUniversalLinkClickData(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "$tag onAppBackground(): "
            }
        }
    }

    fun onSyncFailure(context: Context, metaMeta: UniversalLinkClickMeta, errorCode: Int) {
        sdkInstance.logger.print { "$tag onSyncFailure(): $metaMeta, errorCode: $errorCode" }

        val repository = CampaignsCoreRepository.repository(context, sdkInstance)
        val debugMeta = metaMeta.debugMeta
        // A missing debugMeta counts as zero retries. Example: at retryCount 999 the click is
        // updated to 1000 and retried, and on the next failure it is deleted.
        if ((debugMeta?.retryCount ?: 0) >= RETRY_LIMIT) {
            sdkInstance.logger.print { "$tag onSyncFailure(): dropping ${metaMeta.campaignInfo}" }
            repository.deleteUniversalLinkClick(metaMeta.id)
            return
        }
        // The retry count goes up before the foreground check, so failures in the background also
        // count toward RETRY_LIMIT even though no timer is set.
        updateRetryMeta(repository, debugMeta, metaMeta, errorCode)
        try {
            sdkInstance.logger.print {
                "$tag onSyncFailure(): retry"
            }
            // In the background no timer is set; the click stays stored for the next sync, such as
            // the one onAppBackground or handleIntent starts.
            if (!GlobalState.isForeground) {
                sdkInstance.logger.print { "$tag onSyncFailure(): app not in foreground" }
                return
            }

            val scheduler = this.scheduler
            // Uses one thread named after the SDK instance key, so retry timers for this instance
            // share that thread.
            if (scheduler == null || scheduler.isShutdown) {
                this.scheduler = Executors.newScheduledThreadPool(
                    1,
                    NamedThreadFactory(
                        ThreadUtilsKt.getThreadPoolTag(
                            "CampaignsCore-UniversalLinkClickRetrySync",
                            sdkInstance.instanceKey
                        )
                    )
                )
            }

            // A random whole number of seconds from 180 to 300 inclusive, for example 240.
            val timerInSeconds = retryTimer.random()
            sdkInstance.logger.print { "$tag onSyncFailure(): Retry Timer: $timerInSeconds" }
            this.scheduler?.schedule(
                {
                    // The scheduler only triggers the sync; the upload itself still runs as a
                    // task-handler job.
                    syncUniversalLinkClickData(context)
                },
                timerInSeconds,
                TimeUnit.SECONDS
            )
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "$tag onSyncFailure(): failed"
            }
        }
    }

    /**
     * Stores the data point with the updated retry meta in the local storage for retry.
     */
    private fun updateRetryMeta(
        repository: CampaignsCoreRepository,
        debugMeta: UniversalLinkClickDebugMetaData?,
        dataPoint: UniversalLinkClickMeta,
        errorCode: Int
    ) {
        sdkInstance.logger.print { "$tag getUpdatedDebugMeta(): $debugMeta" }
        val retryCount = debugMeta?.retryCount ?: 0
        // Previous codes come from the stored JSON array, or an empty list on the first failure.
        val failureCodes = debugMeta?.retryReason?.toMutableList() ?: mutableListOf()
        // keeps only the most recent failure codes
        if (failureCodes.size == MAX_FAILURES) {
            failureCodes.removeAt(0)
        }
        if (failureCodes.contains(JsonPrimitive(errorCode)).not()) {
            failureCodes.add(JsonPrimitive(errorCode))
        }
        val updatedDebugMeta = UniversalLinkClickDebugMetaData(
            retryCount = retryCount + 1,
            retryReason = JsonArray(failureCodes.toList())
        )
        sdkInstance.logger.print {
            "$tag onSyncFailure(): updated debug meta $updatedDebugMeta"
        }

        // Copies every field except debugMeta, keeping the id so updateUniversalLinkClick targets
        // the same stored click.
        val updatedDataPoint = with(dataPoint) {
            UniversalLinkClickMeta(
                id = id,
                campaignInfo = campaignInfo,
                clickTimestamp = clickTimestamp,
                debugMeta = updatedDebugMeta,
                metaData = metaData
            )
        }

        repository.updateUniversalLinkClick(updatedDataPoint)
    }

    internal fun syncUniversalLinkClickData(context: Context) {
        try {
            sdkInstance.logger.print { "$tag syncUniversalLinkClickData()" }
            // Queues the upload on the SDK task handler, so callers such as handleIntent return
            // without waiting for the network.
            sdkInstance.taskHandler.execute(Job("TAG_CAMPAIGNS_CORE_CLICK_TRACK_SYNC", true) {
                syncUniversalLinkClicksSynchronously(context)
            })
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "$tag syncUniversalLinkClickData(): failed"
            }
        }
    }

    private fun syncUniversalLinkClicksSynchronously(context: Context) {
        try {
            sdkInstance.logger.print { "$tag syncUniversalLinkClicksSynchronously()" }
            val repository = CampaignsCoreRepository.repository(context, sdkInstance)
            // An empty string is sent when the package has no versionName.
            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            var clicks = repository.getUniversalLinkClick()
            // Reading the store again after each batch also sends clicks added during the pass.
            // The loop ends only when the store is empty or a failure returns.
            while (clicks.isNotEmpty()) {
                clicks.forEach { clickData ->
                    sdkInstance.logger.print { "$tag syncUniversalLinkClicksSynchronously(): ${clickData.campaignInfo} syncing" }
                    when (val message = repository.syncUniversalLinkClick(clickData, appVersion)) {
                        is ResponseSuccess -> {
                            sdkInstance.logger.print { "$tag syncUniversalLinkClicksSynchronously(): ${clickData.campaignInfo} synced" }
                            repository.deleteUniversalLinkClick(clickData.id)
                        }
                        is ResponseFailure -> {
                            // The retry bookkeeping runs first. The return then leaves the whole
                            // method, not just this forEach step, so the remaining clicks stay
                            // stored for a later sync.
                            onSyncFailure(context, clickData, message.errorCode)
                            sdkInstance.logger.print(PlatformLogLevel.WARN) {
                                "$tag syncUniversalLinkClicksSynchronously(): ${clickData.campaignInfo} syncing failed," +
                                        "  skipping remaining click data"
                            }
                            return
                        }
                    }
                }
                clicks = repository.getUniversalLinkClick()
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "$tag syncUniversalLinkClicksSynchronously(): failed"
            }
        }
    }

    companion object {
        /**
         * Keyed by instanceId, so each SDK instance shares one handler and its scheduler.
         */
        val instanceProvider = InstanceCache<UniversalLinkClickHandler>()

        fun getInstance(sdkInstance: SdkInstance): UniversalLinkClickHandler =
            instanceProvider.getOrPut(sdkInstance.instanceMeta.instanceId) { UniversalLinkClickHandler(sdkInstance) }

        /**
         * Query parameter name that getUniversalLinkParams reads the campaign data from.
         */
        private const val CAMPAIGN_META_IDENTIFIER = "moeq"
        /**
         * Failures a click may accumulate before the next failure deletes it.
         */
        private const val RETRY_LIMIT = 1_000
        private const val MAX_FAILURES = 5
        private val retryTimer = 180L..300L
    }
}
