/*
 * Turns an action's data into an Event and hands it to the instance's triggered in-app handler,
 * which decides whether an in-app is shown. Failures, including missing or mistyped fields, are
 * caught and logged with the ACTION_FAILED message instead of propagating.
 */
package com.moengage.inapp.internal.observers

import com.moengage.core.LogLevel
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.notifier.action.ActionData
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.InAppInstanceProvider
import kotlinx.serialization.json.JsonObject

/**
 * A [Runnable] that shows a triggered in-app for the tracked event if one is eligible.
 */
@Suppress("TooGenericExceptionCaught")
internal class OnActionTask(private val observer: InAppStateObserver, private val data: ActionData) : Runnable {

    override fun run() {
        try {
            // Checked when the task runs, so a remote config that disables in-app after queuing
            // still stops it.
            if (!observer.sdkInstance.remoteConfig.isInAppEnabled) {
                observer.sdkInstance.logger.log(message = ObserverMessage(observer, ObserverMessage.MODULE_DISABLED))
                return
            }
            // A missing eventName is an error, caught below and logged.
            val eventName = data.data.getString("eventName")
                ?: throw IllegalArgumentException("Event name as null not eligible for evaluation")
            // A null attributes entry becomes an empty object, and a value of any other type fails
            // the cast and is caught.
            val eventAttributes = data.data.map["eventAttributes"] as JsonObject?
                ?: CoreUtils.emptyJsonObject()

            // The datapoint is passed on as its JSON text, with an empty object used when it is
            // absent.
            val dataPoint =
                (data.data.map["datapoint"] as JsonObject? ?: CoreUtils.emptyJsonObject()).toString()

            val eventTime = data.data.getLong()

            val event = Event(
                time = eventTime,
                name = eventName,
                dataPoint = dataPoint,
                attributes = eventAttributes
            )

            InAppInstanceProvider.getTriggeredInAppHandlerInstance(observer.context, observer.sdkInstance)
                .showTriggeredInAppIfPossible(event)
        } catch (e: Throwable) {
            observer.sdkInstance.logger.log(LogLevel.ERROR, e, message = ObserverMessage(observer, ObserverMessage.ACTION_FAILED))
        }
    }
}
