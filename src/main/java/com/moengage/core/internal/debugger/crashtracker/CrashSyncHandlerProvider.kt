/*
 * Keeps one crash sync handler per instance id. The handler is created on the first request and
 * reused afterwards.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.model.SdkInstance

/**
 * One crash sync handler per SDK instance.
 */
class CrashSyncHandlerProvider {

    private val handlers = InstanceCache<CrashSyncHandler>()

    /**
     * Only the first call for an id uses the context, and it keeps that context's application
     * context. Later calls ignore the context they pass.
     */
    fun getInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler =
        handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { CrashSyncHandler(context.applicationContext, sdkInstance) }
}
