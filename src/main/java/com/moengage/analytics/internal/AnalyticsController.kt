/*
 * Tracks analytics events for one SDK instance. trackEvent snapshots the event, then drops it if
 * the SDK is disabled, the user opted out and it is not GDPR-whitelisted, it is blacklisted, or it
 * is bigger than 199680 bytes. An event that passes is announced to action observers and written
 * to storage, and it can set off a sync either because it is a flush event or because the
 * per-controller counter has reached the remote batch count. Controllers come from getInstance,
 * which caches them by instance id, so the counter persists across calls for the same instance.
 */
package com.moengage.analytics.internal

import android.content.Context
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.Properties
import com.moengage.core.internal.CoreConstants
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.data.writeDataPointToStorage
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.`MoERequestFailureReason$InvalidParameters`
import com.moengage.core.model.`MoERequestFailureReason$SdkState`
import com.moengage.core.task.MoETask
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.core.internal.notifier.action.ActionNotifier

/**
 * Build through getInstance so that every caller for an instance id shares the same size counter.
 */
internal class AnalyticsController(private val sdkInstance: SdkInstance) {

    /**
     * Events handed to storage since the last batch-count sync.
     */
    private var size = 0

    /**
     * Every early exit rejects the task. On the success path the task is resolved from the storage
     * write callback, not directly here.
     */
    fun trackEvent(context: Context, action: String, properties: Properties, task: MoETask<TrackEventResult>) {
        // The copies freeze the accepted properties and dropped keys, so later changes to
        // properties do not alter the stored event.
        val event = Event(action, properties.payload).apply {
            acceptedProperties = properties.acceptedProperties.toMap()
            droppedKeys = properties.droppedKeys.toList()
        }
        // A return inside this inline run exits trackEvent itself. Any Throwable from the steps
        // below, including ones raised by the repository or storage, goes to the task as a
        // rejection.
        run {
            try {
                sdkInstance.logger.print(PlatformLogLevel.DEBUG, null, { listOf(event.toString()) }) {
                    "trackEventAsync(): trackEventName : ${event.eventName}, Attributes : ${properties.payload}"
                }
                // This check runs before the repository is fetched, so a disabled SDK never
                // touches storage.
                if (!isUserActivityAllowed(sdkInstance)) {
                    sdkInstance.logger.print { "trackEventAsync(): SDK disabled or storage/network calls are disabled" }
                    return task.reject(
                        MoERequestFailure(
                            `MoERequestFailureReason$SdkState`.INSTANCE,
                            "SDK disabled or storage/network calls are disabled",
                            null
                        )
                    )
                }
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                val remoteConfig = sdkInstance.remoteConfig
                // The opt-out flag comes from stored device preferences, while the blacklist comes
                // from the remote config of this instance.
                val isEventAllowed = shouldTrackEvent(
                    repository.getDevicePreferences().isDataTrackingOptedOut,
                    CoreConstants.DEFAULT_GDPR_WHITELIST_EVENTS,
                    remoteConfig.dataTrackingConfig.blackListedEvents,
                    action
                )

                if (isEventAllowed.not()) {
                    sdkInstance.logger.print(PlatformLogLevel.INFO) { "trackEventAsync(): Blacklisted or GDPR opt-out event: ${event.eventName}" }
                    return task.reject(
                        MoERequestFailure(
                            `MoERequestFailureReason$InvalidParameters`.INSTANCE,
                            "Event $action is blocked (blacklisted or GDPR opt-out)",
                            null
                        )
                    )
                }

                // Check max batch size
                val eventSize = event.toString().encodeToByteArray().size
                // Size is the UTF-8 byte length of event.toString(). An event of 199680 bytes
                // passes, and one of 199681 is rejected.
                if (eventSize > 199680) {
                    sdkInstance.logger.print(PlatformLogLevel.WARN) { "trackEventAsync(): Event size $eventSize bytes exceeds max batch size of 199680 bytes" }
                    return task.reject(
                        MoERequestFailure(
                            `MoERequestFailureReason$InvalidParameters`.INSTANCE,
                            "Event $action exceeds maximum batch size of 199680 bytes",
                            null
                        )
                    )
                }

                // Observers hear of the event before the storage write, so they are told even if
                // that write later fails.
                notifyOtherModules(context, event)

                // The counter goes up before the write and counts events handed to storage, not
                // ones confirmed written.
                size++
                writeDataPointToStorage(
                    context,
                    event,
                    sdkInstance,
                    task::reject
                ) { task.resolve(TrackEventResult(event)) }
                // The flush check runs after the write, so a sync it starts can include this
                // event.
                flushIfRequired(context, event)
                sdkInstance.logger.print { "trackEventAsync(): event added. EventName : ${event.eventName}" }

                // Sync fires once the counter reaches the batch count. With a batch count of 30, the 30th event
                // triggers it and the counter restarts at 0. A batch count of zero or less never
                // matches.
                val eventBatchCount = remoteConfig.dataTrackingConfig.eventBatchCount
                // Because the test is >=, lowering the batch count below the current counter makes
                // the next event sync. For example, with the counter at 25 and the count changed
                // to 20, the next event brings it to 26 and triggers a sync.
                if (eventBatchCount > 0 && size >= eventBatchCount) {
                    sdkInstance.logger.print { "trackEventAsync() : Max event count reached, will process reports now." }
                    ReportsManager.batchAndSyncData(
                        context,
                        sdkInstance,
                        ReportSyncTriggerPoint.EVENT_BATCH_COUNT_LIMIT_REACHED,
                        true
                    )
                    // The counter is reset right after the sync is requested, not after the sync
                    // finishes.
                    size = 0
                }

            } catch (e: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "trackEventAsync() : " }
                task.reject(e)
            }
        }
    }

    /**
     * Whether the event may be tracked: never when the server blacklisted it, and, when the user
     * opted out of data tracking, only when it is on the GDPR whitelist.
     */
    private fun shouldTrackEvent(
        isDataTrackingOptedOut: Boolean,
        gdprWhitelistEvents: Set<String>,
        blackListedEvents: Set<String>,
        eventName: String
    ): Boolean {
        // The blacklist is checked even for whitelisted events. An opted-out user's event that is
        // both whitelisted and blacklisted returns false.
        if (isDataTrackingOptedOut) {
            sdkInstance.logger.print { "Core_EventHandler shouldTrackEvent(): data tracking opted-out" }
            if (eventName !in gdprWhitelistEvents) {
                sdkInstance.logger.print { "Core_EventHandler shouldTrackEvent(): $eventName is not whitelisted in gdpr" }
                return false
            }
        }
        if (eventName in blackListedEvents) {
            sdkInstance.logger.print { "Core_EventHandler shouldTrackEvent(): $eventName event is blacklisted" }
            return false
        }
        return true
    }

    /**
     * Tells the action observers (the in-app module, which shows the campaigns it triggers) of the
     * event; user attributes trigger none.
     */
    private fun notifyOtherModules(context: Context, event: Event) {
        // User attribute events reach storage but are never passed to action observers.
        if (event.name == USER_ATTRIBUTE_EVENT) return
        ActionNotifier.getActionNotifier(sdkInstance).onEventTracked(event)
    }

    /**
     * Sends what is stored at once when the server lists the event as one to flush.
     */
    private fun flushIfRequired(context: Context, event: Event) {
        // Flush events are named by remote config, so the set can differ per instance and change
        // at run time.
        if (event.name !in sdkInstance.remoteConfig.dataTrackingConfig.flushEvents) return
        sdkInstance.logger.print { "Core_EventHandler flushIfRequired() : flushing data, event: ${event.name}" }
        ReportsManager.batchAndSyncData(context, sdkInstance, ReportSyncTriggerPoint.FLUSH_EVENT, true)
    }

    companion object {
        private const val USER_ATTRIBUTE_EVENT = "EVENT_ACTION_USER_ATTRIBUTE"

        /**
         * Controllers are keyed by instance id, so a later call with the same id gets the
         * controller built with the first SdkInstance.
         */
        private val controllerProvider = InstanceCache<AnalyticsController>()

        fun getInstance(sdkInstance: SdkInstance): AnalyticsController =
            controllerProvider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                AnalyticsController(sdkInstance)
            }
    }

}
