/*
 * Pairs a lifecycle owner with an observer so that Compose's effect cleanup detaches that observer
 * from the owner's lifecycle.
 */
package com.raltetia.roktux

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    /**
     * Compose calls this on disposal, and it removes only this observer, so other observers stay
     * registered.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
