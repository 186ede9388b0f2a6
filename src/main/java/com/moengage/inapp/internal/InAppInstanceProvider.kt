package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.repository.InAppRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the in-app objects of each SDK instance, one of each per instance id.
 */
internal object InAppInstanceProvider {

    private val controllerCache = ConcurrentHashMap<String, InAppController>()

    private val caches = ConcurrentHashMap<String, InAppCache>()

    private val repositoryCache = ConcurrentHashMap<String, InAppRepository>()

    private val triggeredInAppHandlerCache = ConcurrentHashMap<String, TriggeredInAppHandler>()

    fun getControllerForInstance(sdkInstance: SdkInstance): InAppController =
        controllerCache.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }

    fun getCacheForInstance(sdkInstance: SdkInstance): InAppCache =
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() }

    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): InAppRepository =
        repositoryCache.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppRepository(context, sdkInstance) }

    fun getTriggeredInAppHandlerInstance(context: Context, sdkInstance: SdkInstance): TriggeredInAppHandler =
        triggeredInAppHandlerCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
            TriggeredInAppHandler(context.applicationContext, sdkInstance)
        }

    fun removeInstance(instanceId: String) {
        controllerCache.remove(instanceId)
        caches.remove(instanceId)
        repositoryCache.remove(instanceId)
        triggeredInAppHandlerCache.remove(instanceId)
    }
}
