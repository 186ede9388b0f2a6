/*
 * Holds a mutable map of values keyed by strings and reads entries back through typed getters. A
 * getter returns null when its key is absent (getLong returns -1 instead), and throws
 * ClassCastException when the stored value has a different type.
 */
package com.moengage.core.internal.collection.impl

internal class DataMapImpl {
    val map = mutableMapOf<String, Any>().apply { putAll(mapOf<String, Any>()) }

    fun put(value: Any, key: String) {
        map[key] = value
    }

    fun getString(key: String): String? {
        val value = map[key] ?: return null
        return if (value is String) value else throw ClassCastException("$key is not of type String")
    }

    fun getLong(): Long {
        val value = map["time"] ?: return -1L
        return if (value is Long) value else throw ClassCastException("time is not of type Long")
    }

    fun getBoolean(): Boolean? {
        val value = map["shouldDeInitialiseGlobalInstance"] ?: return null
        return if (value is Boolean) value else throw ClassCastException("shouldDeInitialiseGlobalInstance is not of type Boolean")
    }

    fun getObject(key: String): Any? = map[key]

    /**
     * Only the outer Map type is checked at runtime, so a map whose keys or values are not strings
     * still passes through this cast.
     */
    fun getMap(key: String): Map<String, Any?>? {
        val value = map[key] ?: return null
        return if (value is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            value as Map<String, Any?>
        } else {
            throw ClassCastException("$key is not of type Map<String, Any>")
        }
    }

    /**
     * Two instances are equal exactly when their maps hold the same entries.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DataMapImpl) return false
        return map == other.map
    }

    override fun toString(): String {
        return map.toString()
    }
}
