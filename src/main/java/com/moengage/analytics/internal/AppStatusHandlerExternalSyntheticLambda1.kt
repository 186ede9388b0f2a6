/*
 * Returns one of four fixed log messages for app status tracking, selected by messageId. Any id
 * other than 0, 1 or 2 gets the update-already-tracked message.
 */
package com.moengage.analytics.internal

import com.moengage.pushbase.internal.PushProcessor
import kotlin.jvm.functions.Function0

// Log messages for app status tracking, selected by messageId.
class AppStatusHandlerExternalSyntheticLambda1(
    private val processor: PushProcessor,
    private val messageId: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (this.messageId) {
        0 -> "Core_AppStatusHandler trackAppStatus() : sdk disabled or user not registered."
        1 -> "Core_AppStatusHandler trackAppStatus() : "
        2 -> "Core_AppStatusHandler trackInstall() : Install is already tracked will not be tracked again."
        else -> "Core_AppStatusHandler trackUpdate() : Update already tracked for this version. Will not track again"
    }
}
