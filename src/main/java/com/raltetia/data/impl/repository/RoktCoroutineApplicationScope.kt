/*
 * Provides a coroutine scope that runs on the main dispatcher under a supervisor job. Any uncaught
 * child exception is reported as an ERROR diagnostic, launched in the separate diagnostic scope.
 * When the lifecycle reports destroy, the children of both scopes are cancelled.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.data.api.RoktDiagnosticRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class RoktCoroutineApplicationScope(
    private val mainDispatcher: CoroutineDispatcher,
    val diagnosticRepository: RoktDiagnosticRepository,
    val diagnosticScope: CoroutineScope,
    lifeCycleObserver: RoktLifeCycleObserver
) : CoroutineScope {
    init {
        lifeCycleObserver.registerDestroyHandler(destroyLifecycleHandler = object : DestroyLifecycleHandler {
            override fun destroy() {
                // cancelChildren leaves the SupervisorJob itself active, so this scope can still
                // launch new work after a destroy.
                coroutineContext.cancelChildren()
                diagnosticScope.coroutineContext.cancelChildren()
            }
        })
    }

    // Reports uncaught coroutine exceptions to the diagnostics endpoint
    private val handler = CoroutineExceptionHandler { _, exception ->
        diagnosticScope.launch {
            diagnosticRepository.postDiagnostics(
                DiagnosticErrorTypeModel.ERROR,
                exception.stackTraceToString()
            )
        }
    }

    /**
     * The SupervisorJob stops one failed child from cancelling its siblings, and the handler then
     * receives that failure.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + mainDispatcher + handler
}
