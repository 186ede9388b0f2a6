package com.moengage.analytics.internal

import android.content.Context
import coil3.ComponentRegistry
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
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.task.MoETask
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.trigger.evaluator.internal.Evaluator
import okio.PriorityQueue

/**
 * One controller is kept per SDK instance and handed out by getInstance.
 */
internal class AnalyticsController(sdkInstance: SdkInstance) {
    private val delegate = PriorityQueue().apply { array = sdkInstance }

    fun trackEvent(context: Context, action: String, properties: Properties, task: MoETask) {
        // The accepted properties and dropped keys are copied, so later changes to properties do
        // not reach this event.
        val event = Event(action, properties.payload).apply {
            acceptedProperties = properties.acceptedProperties.toMap()
            droppedKeys = properties.droppedKeys.toList()
        }
        val sdkInstance = delegate.array as SdkInstance
        with(delegate) {
            // Any throwable from the checks or the storage call is logged and passed to
            // task.reject instead of propagating.
            try {
                sdkInstance.logger.print(PlatformLogLevel.DEBUG, null, { event.toString() }) {
                    "trackEventAsync(): trackEventName : ${event.eventName}, Attributes : ${properties.payload}"
                }
                // The checks run in order: activity allowed, blocked event, then size. Each
                // rejection returns before the event is stored or counted.
                if (!isUserActivityAllowed(sdkInstance)) {
                    sdkInstance.logger.print { "trackEventAsync(): SDK disabled or storage/network calls are disabled" }
                    return task.reject(
                        MoERequestFailure(
                            MoERequestFailureReason.SdkState,
                            "SDK disabled or storage/network calls are disabled",
                            null
                        )
                    )
                }
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                val remoteConfig = sdkInstance.remoteConfig
                val isEventAllowed = shouldTrackEvent(
                    (repository.localRepository.outerCoordinator as ComponentRegistry.Builder)
                        .getDevicePreferences().allowHardware,
                    CoreConstants.DEFAULT_GDPR_WHITELIST_EVENTS,
                    remoteConfig.dataTrackingConfig.blackListedEvents,
                    action
                )

                if (isEventAllowed.not()) {
                    sdkInstance.logger.print(PlatformLogLevel.INFO) { "trackEventAsync(): Blacklisted or GDPR opt-out event: ${event.eventName}" }
                    return task.reject(
                        MoERequestFailure(
                            MoERequestFailureReason.InvalidParameters,
                            "Event $action is blocked (blacklisted or GDPR opt-out)",
                            null
                        )
                    )
                }

                // Check max batch size
                val eventSize = event.toString().encodeToByteArray().size
                // Size is the UTF-8 byte length of event.toString(); 199680 is 195 times 1024, so
                // a 200000-byte event is rejected.
                if (eventSize > 199680) {
                    sdkInstance.logger.print(PlatformLogLevel.WARN) { "trackEventAsync(): Event size $eventSize bytes exceeds max batch size of 199680 bytes" }
                    return task.reject(
                        MoERequestFailure(
                            MoERequestFailureReason.InvalidParameters,
                            "Event $action exceeds maximum batch size of 199680 bytes",
                            null
                        )
                    )
                }

                // Other modules are notified before the storage write, even if that write later
                // rejects the task.
                notifyOtherModules(context, event)

                // The counter rises when the event is handed to storage, whether or not the write
                // later succeeds.
                size++
                writeDataPointToStorage(
                    context,
                    event,
                    sdkInstance,
                    task::reject
                ) { task.resolve(TrackEventResult(event)) }
                flushIfRequired(context, event)
                sdkInstance.logger.print { "trackEventAsync(): event added. EventName : ${event.eventName}" }

                // Sync fires only on an exact match. With a batch count of 30, the 30th event
                // triggers it and the counter restarts at 0. A batch count of zero or less never
                // matches.
                if (size == remoteConfig.dataTrackingConfig.eventBatchCount) {
                    sdkInstance.logger.print { "trackEventAsync() : Max event count reached, will process reports now." }
                    ReportsManager.batchAndSyncData(
                        context,
                        sdkInstance,
                        ReportSyncTriggerPoint.EVENT_BATCH_COUNT_LIMIT_REACHED,
                        true
                    )
                    size = 0
                }

            } catch (e: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "trackEventAsync() : " }
                task.reject(e)
            }
        }
    }

    companion object {
        private val controllerProvider = Evaluator()

        fun getInstance(sdkInstance: SdkInstance): AnalyticsController =
            controllerProvider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                AnalyticsController(sdkInstance)
            } as AnalyticsController
    }

}
