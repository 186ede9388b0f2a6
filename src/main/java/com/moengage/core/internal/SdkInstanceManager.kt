package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

/**
 * Every initialised SDK instance by its app id; the first one initialised as default stays the
 * default instance.
 */
public object SdkInstanceManager {

    private val lock = Any()

    @JvmStatic
    val instances: MutableMap<String, SdkInstance> = LinkedHashMap()

    @Volatile
    @JvmStatic
    var defaultInstance: SdkInstance? = null
        private set

    /**
     * Adds the instance; false when one with the same app id is already there.
     */
    fun addInstance(sdkInstance: SdkInstance, isDefault: Boolean): Boolean {
        synchronized(lock) {
            val appId = sdkInstance.instanceMeta.instanceId
            if (instances.containsKey(appId)) return false
            instances[appId] = sdkInstance
            if (isDefault) defaultInstance = sdkInstance
            return true
        }
    }

    @JvmStatic
    fun getInstanceForAppId(appId: String?): SdkInstance? =
        if (appId.isNullOrBlank()) defaultInstance else synchronized(lock) { instances[appId] }

    @JvmStatic
    fun getAllInstances(): Map<String, SdkInstance> = synchronized(lock) { LinkedHashMap(instances) }
}
