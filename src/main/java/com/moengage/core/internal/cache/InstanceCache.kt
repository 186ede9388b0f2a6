package com.moengage.core.internal.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * One object of type [T] per SDK instance, by instance id.
 */
public class InstanceCache<T : Any> {

    private val cache = ConcurrentHashMap<String, T>()

    /**
     * The instance's object, created by [creator] on first use; concurrent first calls share one.
     */
    fun getOrPut(instanceId: String, creator: () -> T): T {
        return cache.computeIfAbsent(instanceId) { creator() }
    }

    fun get(instanceId: String): T? = cache[instanceId]

    fun removeInstance(instanceId: String) {
        cache.remove(instanceId)
    }
}
