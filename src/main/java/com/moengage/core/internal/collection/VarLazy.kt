/*
 * Property delegate that computes its value with initializer on first read and accepts later
 * assignments; each delegated property gets its own flag and stored value.
 */
package com.moengage.core.internal.collection

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Lazily initialised property which can also be reassigned.
 */
internal fun <T> varLazy(
        initializer: () -> T
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {

    private var initialized = false

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A flag is used instead of a null check, so a null from initializer is kept rather than
        // recomputed.
        if (!initialized) {
            value = initializer()
            initialized = true
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        // A write before any read sets the flag, so initializer never runs.
        initialized = true
    }
}
