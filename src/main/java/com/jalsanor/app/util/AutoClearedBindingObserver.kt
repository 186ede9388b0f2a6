/*
 * Clears the shared binding when the observed lifecycle reaches onDestroy, dropping view
 * references.
 */
package com.jalsanor.app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoClearedBindingObserver(private val autoClearedValue: AutoClearedValue) :
    DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        autoClearedValue.binding = null
    }
}
