/*
 * Watches a lifecycle so that, when the host resumes while an OpenUrlExternal effect is pending,
 * that effect's onClose callback runs with its id. All the other lifecycle callbacks do nothing.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.raltetia.roktux.viewmodel.layout.LayoutContract

internal class RoktLayoutObserver(private val currentUrlEffect: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) { return }

    override fun onDestroy(owner: LifecycleOwner) { return }

    override fun onPause(owner: LifecycleOwner) { return }

    override fun onResume(owner: LifecycleOwner) { val nextUrl = currentUrlEffect.value
        if (nextUrl != null) {
            nextUrl.onClose.invoke(nextUrl.id)
            // Cleared after the call so that a later resume does not report the same close a
            // second time.
            currentUrlEffect.value = null
        }
    }

    override fun onStart(owner: LifecycleOwner) { return }

    override fun onStop(owner: LifecycleOwner) { return }
}
