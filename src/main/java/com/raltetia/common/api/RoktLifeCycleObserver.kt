package com.raltetia.common.api

/**
 * Hands the host lifecycle's resume and destroy on to registered handlers. A resume handler runs
 * at the next resume only; destroy handlers run once, when the lifecycle ends.
 */
internal interface RoktLifeCycleObserver {
    fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler)
    fun registerDestroyHandler(destroyLifecycleHandler: DestroyLifecycleHandler)
    fun deregister(resumeHandler: ResumeLifecycleHandler)
    fun deregister(destroyHandler: DestroyLifecycleHandler)
}

internal fun interface ResumeLifecycleHandler {
    fun resume()
}

internal fun interface DestroyLifecycleHandler {
    fun destroy()
}
