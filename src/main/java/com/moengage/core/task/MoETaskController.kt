/*
 * Holds a single result for a task and hands it to registered success or failure handlers on the
 * main thread. A result is stored once, under the lock, and later results are ignored. Handlers
 * may be set before or after settling. Settling dispatches at once if a matching handler exists. A
 * handler set afterwards needs tryDispatchCallback to be called to receive the stored result. Each
 * handler fires at most once.
 */
package com.moengage.core.task

import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.model.MoERequestFailure
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.resources.PlatformResources
import com.moengage.platform.internal.logger.Logger

internal class MoETaskController<T : Any> {

    val lock = Any()

    @Volatile
    private var state: State = State.Pending

    var successHandler: ((data: T) -> Unit)? = null

    var failureHandler: ((error: MoERequestFailure) -> Unit)? = null

    private var isSuccessDispatched = false

    private var isFailureDispatched = false

    fun reject(failure: MoERequestFailure) {
        settleOnBackgroundThread(MoEResult.Failure(failure))
    }

    fun settle(result: MoEResult) {
        synchronized(lock) {
            // Only the first settle wins, so any later result, success or failure, is dropped.
            if (state is State.Pending) {
                state = State.Settled(result)
                tryDispatchCallback()
            }
        }
    }

    fun settleOnBackgroundThread(result: MoEResult) {
        try {
            // Calls from the main thread are moved to the platform executor, and any error,
            // including a rejected submission, is only logged.
            if (CoreUtils.isMainThread()) {
                PlatformResources.getExecutor().execute { settle(result) }
            } else {
                settle(result)
            }
        } catch (t: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, t) { "settleOnBackgroundThread(): " }
        }
    }

    fun tryDispatchCallback() {
        val state = this.state
        if (state !is State.Settled) {
            // not settled yet, dispatch will be called when some data is available.
            return
        }

        val result = state.result
        this.successHandler?.let {
            if (result is MoEResult.Success && !isSuccessDispatched) {
                // dispatch callback.
                isSuccessDispatched = true
                @Suppress("UNCHECKED_CAST")
                val data = result.data as T
                CoreUtils.postOnMainThread { it(data) }
            }
        }

        this.failureHandler?.let {
            if (result is MoEResult.Failure && !isFailureDispatched) {
                // dispatch callback.
                isFailureDispatched = true
                val error = result.error
                CoreUtils.postOnMainThread { it(error) }
            }
        }
    }

    sealed class State {
        object Pending : State()

        data class Settled(val result: MoEResult) : State()

    }
}
