/*
 * On each resume, if an external URL effect is pending, it reports that effect's close with its id
 * and then clears it, so each close is reported once.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.raltetia.roktux.viewmodel.layout.LayoutContract

class UrlEffectLifecycleObserver(private val currentUrlEffect: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        currentUrlEffect.value?.let {
            it.onClose(it.id)
            currentUrlEffect.value = null
        }
    }
}
