/*
 * Maps a failed job submission onto the task's failure path, so callbacks registered with
 * onFailure receive a request failure.
 */
package com.moengage.core.task

import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.model.`MoERequestFailureReason$UnknownError`
import com.moengage.core.model.`MoERequestFailureReason$DuplicateFunctionCall`
import com.moengage.platform.internal.thread.executor.JobSubmissionFailure

internal fun <T : Any> MoETask<T>.rejectOnSubmissionFailure(failure: JobSubmissionFailure) {
    // Covers both submission outcomes: a duplicate becomes DuplicateFunctionCall and an error
    // becomes UnknownError.
    val errorReason = when (failure) {
        JobSubmissionFailure.DUPLICATE -> `MoERequestFailureReason$DuplicateFunctionCall`.INSTANCE

        JobSubmissionFailure.ERROR -> `MoERequestFailureReason$UnknownError`.INSTANCE
    }
    // No throwable is attached, and the message embeds the reason's string form.
    reject(MoERequestFailure(errorReason, "Task submission failed due to $errorReason", null))
}
