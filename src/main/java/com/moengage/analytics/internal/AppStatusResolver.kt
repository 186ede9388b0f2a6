/*
 * Invoked with the result of tracking an event, it resolves the stored task with an
 * AppStatusResult wrapping the stored status. It ignores the tracked event itself, apart from
 * requiring its type.
 */
package com.moengage.analytics.internal

import com.moengage.analytics.result.AppStatusResult
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.model.AppStatus
import com.moengage.core.task.MoETask
import kotlin.Unit
import kotlin.jvm.functions.Function1

// Resolves the task with the tracked app status once the event has been tracked.
class AppStatusResolver : Function1<Any?, Any> {
    private val task: MoETask<AppStatusResult>;
    private val status: AppStatus;
    private val callbackId: Int;
    constructor(task: MoETask<AppStatusResult>, status: AppStatus, callbackId: Int) {
        this.task = task;
        this.status = status;
        this.callbackId = callbackId;
    }
    override operator fun invoke(value: Any?): Any {
        // The cast throws before the task is resolved if value is null or is not a
        // TrackEventResult.
        value as TrackEventResult
        // Branch 0 and the fall-through both resolve the task the same way, so every callbackId
        // gives the same result.
        when (this.callbackId) {
            0 -> {
                task.resolve(AppStatusResult(status))
                return Unit
            }
        }
        task.resolve(AppStatusResult(status))
        return Unit
    }
}
