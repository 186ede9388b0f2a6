/*
 * Sends tracked-event actions to in-app state observers, with one notifier per SDK instance kept
 * in a cache keyed by instance id. onEventTracked turns an event into a key/value data map, logs
 * it and passes it to notifyObservers wrapped in ActionData. notifyStateChange handles a single
 * observer: only EVENT_TRACKED runs OnActionTask, and the other actions do nothing. Errors in
 * either step are logged and not rethrown.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.LogLevel
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.inapp.internal.observers.InAppStateObserver
import com.moengage.inapp.internal.observers.OnActionTask
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class ActionNotifier(sdkInstance: SdkInstance) :
    BaseNotifier<BaseObserver, BaseData>(sdkInstance, "Core_ActionNotifier") {
    companion object {
        val actionNotifiers = InstanceCache<ActionNotifier>()

        /**
         * Creates the notifier on the first request for an instance id, so every later call with
         * that id gets the same object.
         */
        fun getActionNotifier(sdkInstance: SdkInstance): ActionNotifier =
            actionNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) { ActionNotifier(sdkInstance) }
    }

    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        // These casts sit outside the try, so they assume every observer is an InAppStateObserver
        // and every data item is ActionData.
        val stateObserver = observer as InAppStateObserver
        val actionData = data as ActionData
        // Logging and task submission use the observer's own SDK instance rather than this
        // notifier's.
        val observerSdkInstance = stateObserver.sdkInstance
        try {
            observerSdkInstance.logger.log { "onAction() : $actionData" }
            when (actionData.action) {
                Action.EVENT_TRACKED -> {
                    // The async path hands the task to the task handler and returns at once;
                    // otherwise the task runs on the calling thread before this method returns.
                    if (actionData.shouldHandleAsync) {
                        observerSdkInstance.taskHandler.submitRunnable(OnActionTask(stateObserver, actionData))
                        return
                    }
                    OnActionTask(stateObserver, actionData).run()
                }
                else -> {}
            }
        } catch (e: Throwable) {
            observerSdkInstance.logger.log(LogLevel.ERROR, e) { "onAction() : " }
        }
    }

    fun onEventTracked(event: Event) {
        try {
            val action = Action.EVENT_TRACKED

            // These keys must match the ones OnActionTask reads.
            val data = DataMapImpl().apply {
                // The value comes first and the key second in each put call.
                put(event.name, "eventName")
                put(event.time, "time")
                // If the data point string is not a JSON object, the error is logged and no
                // observer is notified.
                put(Json.parseToJsonElement(event.dataPoint) as JsonObject, "datapoint")
                put(event.attributes, "eventAttributes")
            }
            sdkInstance.logger.print(message = ActionNotifierEventLambda(this, data, 0))
            notifyObservers(ActionData(action, data))
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e, message = ActionNotifierLogMessageLambda(this, 0))
        }
    }
}
