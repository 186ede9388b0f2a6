package com.moengage.core.task

import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.model.`MoERequestFailureReason$UnknownError`

/**
 * A [MoETask] represents a unit of asynchronous work that can be completed successfully
 * or completed with a failure, using an associated [MoETaskController].
 * It also provides callbacks for success and failure handling.
 *
 * Use [resolve] to settle the task successfully, and [reject] to settle it with an error.
 *
 * @param T The type of the result produced by the task upon success.
 */
class MoETask<T : Any> {

    /**
     * Each task owns one controller, whose lock guards handler registration and dispatch.
     */
    private val controller = MoETaskController<T>()

    /**
     * Resolves the task successfully with a result value of type [T].
     * This will immediately settle the task on a background thread.
     *
     * @param result The result value of type [T] returned from the successful task.
     */
    fun resolve(result: T) {
        controller.settleOnBackgroundThread(MoEResult.Success(result))
    }

    /**
     * Rejects the task with a [MoERequestFailure], indicating failure.
     * This will immediately settle the task on a background thread.
     *
     * @param error The failure information, represented as [MoERequestFailure],
     * containing details about why the task failed.
     */
    fun reject(error: MoERequestFailure) {
        controller.settleOnBackgroundThread(MoEResult.Failure(error))
    }

    /**
     * Rejects the task because of an exception with a [MoERequestFailure], indicating failure.
     * This will immediately settle the task on a background thread.
     *
     * @param throwable The throwable exception that caused task failure
     */
    fun reject(throwable: Throwable) {
        // A throwable with no message still yields a failure with a readable text.
        controller.settleOnBackgroundThread(
            MoEResult.Failure(
                MoERequestFailure(
                    `MoERequestFailureReason$UnknownError`.INSTANCE,
                    throwable.message ?: "Unknown error",
                    throwable
                )
            )
        )
    }

    /**
     * Registers a failure callback, invoked if the task fails.
     *
     * @param callback A lambda invoked with a [MoERequestFailure] upon task failure.
     */
    fun onFailure(callback: (MoERequestFailure) -> Unit) {
        // Setting the handler and attempting dispatch under one lock makes them a single step
        // relative to other holders of the lock.
        synchronized(controller.lock) {
            // A later call replaces any earlier failure handler.
            controller.failureHandler = callback
            controller.tryDispatchCallback()
        }
    }

    /**
     * Registers a success callback, invoked if the task completes successfully.
     *
     * @param callback A lambda invoked with the result value [T] upon task success.
     */
    fun onSuccess(callback: (T) -> Unit) {
        synchronized(controller.lock) {
            // A later call replaces any earlier success handler.
            controller.successHandler = callback
            controller.tryDispatchCallback()
        }
    }
}
