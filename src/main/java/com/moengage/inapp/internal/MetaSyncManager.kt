/*
 * Decides when in-app campaign metadata must be fetched for one SDK instance, and runs the fetch.
 * The public syncMeta overload taking a SyncType is the entry point. An IMMEDIATE call carrying
 * user state runs only when its UID or identities differ from the last synced ones, and it is
 * queued while another sync is running. Any other call runs when the last attempt failed, its
 * interval has elapsed or the test in-app meta changed. The network overload fetches, prunes and
 * caches campaigns, reports the result through the listeners, and in a finally block hands queued
 * immediate syncs back to the entry point.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.campaigns.core.internal.utils.mapToUserIdentifiers
import com.moengage.core.LogLevel
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.utils.currentSeconds
import com.moengage.core.internal.utils.getDeviceType
import com.moengage.core.internal.utils.isNotificationEnabled
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.model.testinapp.TestInAppMeta

internal class MetaSyncManager(private val sdkInstance: SdkInstance) {

    /**
     * Held for a whole sync; the controller holds it while it drops the user's campaigns.
     */
    val metaSyncLock = Any()
    /**
     * Immediate user-state syncs that arrived while isSyncInProgress was true. triggerPendingSync
     * removes entries from index 0, so they replay in arrival order.
     */
    private val pendingImmediateSyncs: ArrayList<UserStateData> = arrayListOf()
    /**
     * hasMetaSyncCompleted becomes true after any finished attempt, successful or not, while
     * isMetaSyncSuccessful holds that attempt's outcome. isMetaSyncSuccessful() reports success
     * only when both are true.
     */
    private var hasMetaSyncCompleted = false
    private var isMetaSyncSuccessful = false
    /**
     * While this is true, IMMEDIATE calls with user state are queued instead of being run.
     */
    private var isSyncInProgress = false

    /**
     * These record the last UID and identities sent for sync, and incoming user state is compared
     * against them to skip redundant immediate syncs. The identities start as an empty map and
     * become null after resetMetaSyncStatus.
     */
    private var previouslySyncedUID: String? = null
    private var previouslySyncedUserIdentity: Map<String, String>? = emptyMap()
    /**
     * A value of 0 means no segment re-evaluation sync has succeeded since creation or the last
     * reset.
     */
    private var lastSegmentReEvaluationSyncTime = 0L // In seconds
    /**
     * This is written only after a successful sync. A different value read from the repository
     * forces a time-based sync regardless of the interval.
     */
    private var lastSyncedTestInAppMeta: TestInAppMeta? = null

    fun syncMeta(
        context: Context,
        syncType: SyncType,
        userStateData: UserStateData?,
        successListener: (context: Context) -> Unit,
        failureListener: (context: Context) -> Unit,
    ) {
        // synchronized is a JVM monitor, so the nested calls that come back here through
        // triggerPendingSync on the same thread re-enter the lock without blocking.
        synchronized(metaSyncLock) {
            sdkInstance.logger.log { "${TAG}syncMeta(): syncType: $syncType, userStateData: $userStateData" }

            // Only IMMEDIATE with non-null user state takes the dedup and queue path. Every other
            // combination, including IMMEDIATE with null data, falls through to the time-based
            // check.
            if (syncType == SyncType.IMMEDIATE && userStateData != null) {
                if (isSyncInProgress) {
                    sdkInstance.logger.log(LogLevel.DEBUG) { "${TAG}syncMeta(): sync is in progress, adding to pending syncs" }
                    pendingImmediateSyncs.add(userStateData)
                    sdkInstance.logger.log(LogLevel.DEBUG) { "${TAG}syncMeta(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}" }
                } else {
                    val syncedUID = previouslySyncedUID
                    val syncedUserIdentity = previouslySyncedUserIdentity
                    val userStateUID = userStateData.data.getString("uid")
                    val userStateUserIdentities = userStateData.data.getMap("identities")

                    // When nothing changed, no request is made, but the queue is still advanced so
                    // that waiting immediate syncs are not left behind.
                    if (userStateUID == syncedUID && userStateUserIdentities == syncedUserIdentity) {
                        sdkInstance.logger.log(LogLevel.DEBUG) { "${TAG}syncMeta(): no change in UID or user identities, skipping sync for syncType: $syncType" }
                        triggerPendingSync(context, syncType, successListener, failureListener)
                    } else {
                        // These values are recorded before the request is made, with identity
                        // values stored as strings. A later identical state is therefore skipped
                        // even if this request fails.
                        previouslySyncedUID = userStateUID
                        previouslySyncedUserIdentity = userStateUserIdentities?.mapValues { it.value.toString() }
                        syncMeta(
                            context,
                            mapToUserIdentifiers(userStateData),
                            successListener,
                            failureListener,
                            syncType
                        )
                    }
                }
            } else {
                sdkInstance.logger.log { "${TAG}syncMeta(): immediate sync data is null" }
                val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                val testInAppMetaData = repository.getTestInAppMetaData()

                // Segment re-evaluation uses its own in-memory timestamp with a fixed 180-second
                // interval. Every other type uses the repository's stored last sync time and API
                // sync delay.
                val pair = when (syncType) {
                    SyncType.SEGMENT_RE_EVALUATION -> {
                        lastSegmentReEvaluationSyncTime to 180L
                    }

                    else -> {
                        repository.getLastSyncTime() to repository.getApiSyncDelay()
                    }
                }

                val lastSyncTimeInSeconds = pair.first
                val nextSyncIntervalInSeconds = pair.second
                val currentTimeInSeconds = currentSeconds()

                val hasLastMetaSyncSucceeded = isMetaSyncSuccessful()
                sdkInstance.logger.log(LogLevel.DEBUG) { "${TAG}isServerSyncRequired(): $nextSyncIntervalInSeconds in seconds, lastSyncTime: $lastSyncTimeInSeconds , currentTime: $currentTimeInSeconds" }
                // Example: with a last sync at 1000 s, a delay of 900 s and the time now at 1800
                // s, the check 1900 < 1800 is false. If the prior sync succeeded and the test meta
                // is unchanged, nothing is fetched and no listener is called. At 1901 s the fetch
                // runs.
                if (!hasLastMetaSyncSucceeded ||
                    (lastSyncTimeInSeconds + nextSyncIntervalInSeconds) < currentTimeInSeconds ||
                    lastSyncedTestInAppMeta != testInAppMetaData
                ) {
                    fetchUserIdentitiesAndSyncMeta(context, syncType, successListener, failureListener)
                }
            }
        }
    }

    /**
     * This takes the UID and identities stored in the core repository rather than incoming user
     * state. It records them as the last synced values, so a following immediate sync for the same
     * user is skipped.
     */
    fun fetchUserIdentitiesAndSyncMeta(
        context: Context,
        syncType: SyncType,
        successListener: (context: Context) -> Unit,
        failureListener: (context: Context) -> Unit,
    ) {
        sdkInstance.logger.log(LogLevel.DEBUG) { "${TAG}fetchUserIdentitiesAndSyncMeta(): fetching user identities" }

        previouslySyncedUserIdentity = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).getUserIdentity()
        previouslySyncedUID = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance).userUniqueId

        sdkInstance.logger.log(LogLevel.DEBUG) {
            "${TAG}fetchUserIdentitiesAndSyncMeta(): " +
                "user identity: $previouslySyncedUserIdentity, uid: $previouslySyncedUID"
        }
        syncMeta(
            context = context,
            userIdentifiers = UserIdentifiers(previouslySyncedUID, previouslySyncedUserIdentity, null),
            successListener = successListener,
            failureListener = failureListener,
            syncType = syncType
        )
    }

    /**
     * This returns false until the first attempt finishes, so the first time-based syncMeta call
     * always fetches.
     */
    internal fun isMetaSyncSuccessful(): Boolean {
        return hasMetaSyncCompleted && isMetaSyncSuccessful
    }

    /**
     * Clears the outcome, the last synced user and the segment timestamp, so the next syncMeta
     * call of any type fetches again. The pending queue and lastSyncedTestInAppMeta are left
     * untouched.
     */
    internal fun resetMetaSyncStatus() {
        sdkInstance.logger.log { "${TAG}resetMetaSyncStatus(): resetting meta sync status" }
        hasMetaSyncCompleted = false
        isMetaSyncSuccessful = false
        previouslySyncedUID = null
        previouslySyncedUserIdentity = null
        lastSegmentReEvaluationSyncTime = 0L
    }

    /**
     * When reached through the entry point, this runs with metaSyncLock held, and it makes its
     * repository and network calls on the caller's thread.
     */
    fun syncMeta(
        context: Context,
        userIdentifiers: UserIdentifiers,
        successListener: (context: Context) -> Unit,
        failureListener: (context: Context) -> Unit,
        syncType: SyncType,
    ) {
        try {
            sdkInstance.logger.log { "${TAG}syncMeta(): userIdentifiers: $userIdentifiers" }

            isSyncInProgress = true

            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val testInAppMetaData = repository.getTestInAppMetaData()

            val sdkInSessionAttributes = CoreInternalHelper.getInSessionAttributes(context, sdkInstance)

            repository.fetchInAppCampaignMeta(
                deviceType = context.getDeviceType(),
                notificationPermissionStatus = context.isNotificationEnabled(),
                inSessionAttributes = sdkInSessionAttributes,
                userIdentifiers = userIdentifiers,
                testInAppMetaData = testInAppMetaData
            )

            // Expired campaigns are deleted after the fetch and before updateCache, so the rebuilt
            // cache and the triggered in-app handler only see what remains.
            repository.deleteExpiredCampaigns()

            repository.updateCache()

            InAppInstanceProvider.getTriggeredInAppHandlerInstance(context, sdkInstance).onMetaSyncCompleted()

            isMetaSyncSuccessful = true

            // Only segment re-evaluation stamps a time here, and this method does not write the
            // repository's last sync time.
            if (syncType == SyncType.SEGMENT_RE_EVALUATION) {
                sdkInstance.logger.log { "${TAG}syncMeta(): marking segmentReEvaluationSyncInterval" }
                lastSegmentReEvaluationSyncTime = currentSeconds()
            }

            isSyncInProgress = false
            hasMetaSyncCompleted = true
            lastSyncedTestInAppMeta = testInAppMetaData
            successListener.invoke(context)
        } catch (e: Throwable) {
            // Only a NetworkRequestFailedException reports TEST_INAPP_META_SYNC_FAIL, and only
            // when the cache currently holds test in-app meta.
            when (e) {
                is NetworkRequestFailedException -> {
                    sdkInstance.logger.log(LogLevel.ERROR, e) { "${TAG}syncMeta(): Could not sync inapps" }
                    val eventData = TestInAppEventTrackingData(
                        eventName = "TEST_INAPP_META_SYNC_FAIL",
                        state = getCurrentState(sdkInstance)
                    )
                    sdkInstance.logger.log {
                        "${TAG}TestInApp handleTestInAppMetaSuccess(): Reporting event for self handled campaign: $eventData"
                    }
                    if (InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta == null) {
                        sdkInstance.logger.log { "${TAG}TestInApp handleTestInAppMetaSuccess(): Self handled campaign is not used" }
                    } else {
                        InAppInstanceProvider.getEventProcessorForInstance(sdkInstance)
                            .trackTestInAppEvent(eventData)
                    }
                }


                is NetworkRequestDisabledException -> {
                    sdkInstance.logger.log(LogLevel.ERROR) { "${TAG}syncMeta(): Network request disabled, could not sync inapps" }
                }

                else -> {
                    sdkInstance.logger.log(LogLevel.ERROR, e) { "${TAG}syncMeta(): Could not sync inapps: " }
                }
            }
            // A failure still counts as completed, so isMetaSyncSuccessful() returns false and the
            // next time-based call retries regardless of the interval.
            isMetaSyncSuccessful = false
            isSyncInProgress = false
            hasMetaSyncCompleted = true
            failureListener.invoke(context)
        } finally {
            // This runs after both success and failure. Queued entries replay as IMMEDIATE, and
            // each one is compared again against the last synced user, so it may be skipped.
            triggerPendingSync(context, SyncType.IMMEDIATE, successListener, failureListener)
        }
    }

    /**
     * With an empty queue, this clears isSyncInProgress and marks completion. Otherwise it takes
     * one entry, and the chain of syncMeta calls continues until the queue is empty. Throwables
     * are logged and not rethrown.
     */
    fun triggerPendingSync(
        context: Context,
        syncType: SyncType,
        successListener: (context: Context) -> Unit,
        failureListener: (context: Context) -> Unit,
    ) {
        try {
            sdkInstance.logger.log { "${TAG}triggerPendingSync(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}" }
            if (pendingImmediateSyncs.isEmpty()) {
                isSyncInProgress = false
                hasMetaSyncCompleted = true
                return
            }

            val pendingUserStateData = pendingImmediateSyncs.removeAt(0)
            syncMeta(
                context = context,
                syncType = syncType,
                userStateData = pendingUserStateData,
                successListener = successListener,
                failureListener = failureListener
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "${TAG}triggerPendingSync(): " }
        }
    }

    companion object {
        private const val TAG = "InApp_11.2.0_MetaSyncManager "
    }
}
