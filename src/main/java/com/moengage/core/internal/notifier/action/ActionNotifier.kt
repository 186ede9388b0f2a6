package com.moengage.core.internal.notifier.action

import com.moengage.core.LogLevel
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseData
import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.observers.InAppStateObserver
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Routes tracked-event actions from core to in-app observers so a tracked event can trigger an
 * in-app.
 */
class ActionNotifier(val sdkInstance: SdkInstance) :
    BaseNotifier(sdkInstance, "Core_ActionNotifier") {
    companion object {
        val actionNotifiers = InitialisationRegister()
    }

    /**
     * The casts run before the try, so an observer that is not an InAppStateObserver or data that
     * is not ActionData throws to the caller unlogged.
     */
    override fun notifyStateChange(observer: BaseObserver, data: BaseData) {
        val stateObserver = observer as InAppStateObserver
        val actionData = data as ActionData
        val observerSdkInstance = stateObserver.sdkInstance
        val dataMap = actionData.data
        try {
            observerSdkInstance.logger.log { "onAction() : $actionData" }
            // Only EVENT_TRACKED is acted on; every other action is ignored.
            when (actionData.action) {
                Action.EVENT_TRACKED -> {
                    // The async path returns right after queuing, so the in-app is evaluated only
                    // once, on the task handler.
                    if (actionData.shouldHandleAsync) {
                        observerSdkInstance.taskHandler.submitRunnable(Runnable {
                            showTriggeredInApp(stateObserver, dataMap)
                        })
                        return
                    }
                    showTriggeredInApp(stateObserver, dataMap)
                }
                else -> {}
            }
        } catch (e: Throwable) {
            observerSdkInstance.logger.log(LogLevel.ERROR, e) { "onAction() : " }
        }
    }

    // Builds the tracked event from the action data and hands it to the in-app module.
    private fun showTriggeredInApp(observer: InAppStateObserver, dataMap: DataMapImpl) {
        val observerSdkInstance = observer.sdkInstance
        try {
            // Checked on every call against the observer's instance, so a remote disable takes
            // effect on the next event.
            if (!observerSdkInstance.remoteConfig.moduleStatus.isInAppEnabled) {
                observerSdkInstance.logger.log { "onAction() : InApp module is disabled" }
                return
            }
            // A missing name throws, is caught and logged below, and no in-app is shown.
            val eventName = dataMap.getString("eventName")
                ?: throw IllegalArgumentException("Event name as null not eligible for evaluation")
            // A missing key falls back to an empty object; a value of another type throws and is
            // logged below.
            val attributes =
                dataMap.map["eventAttributes"] as JsonObject? ?: CoreUtils.emptyJsonObject()
            val datapoint =
                (dataMap.map["datapoint"] as JsonObject? ?: CoreUtils.emptyJsonObject()).toString()
            val event = Event(dataMap.getLong(), eventName, datapoint, attributes)
            InAppInstanceProvider.getTriggeredInAppHandlerInstance(observer.context, observerSdkInstance)
                .showTriggeredInAppIfPossible(event)
        } catch (e: Throwable) {
            observerSdkInstance.logger.log(LogLevel.ERROR, e) { "onAction() : " }
        }
    }

    fun onEventTracked(event: Event) {
        try {
            val action = Action.EVENT_TRACKED

            // These keys must match the ones read in showTriggeredInApp.
            val data = DataMapImpl().apply {
                put("eventName", event.name)
                // If the attributes string is not a JSON object, the error is logged and no
                // observer is notified.
                put("datapoint", Json.parseToJsonElement(event.attributes) as JsonObject)
                put("eventAttributes", event.attributeList)
            }
            sdkInstance.logger.print { "$tag onEventTracked() : Data: $data" }
            notifyObservers(ActionData(action, data))
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag onEventTracked() : " }
        }
    }
}
