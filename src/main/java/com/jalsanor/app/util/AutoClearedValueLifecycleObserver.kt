package com.jalsanor.app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

// Watches the fragment's view lifecycle owners while the fragment itself exists
class AutoClearedValueLifecycleObserver(private val autoClearedValue: AutoClearedValue) :
    DefaultLifecycleObserver {

    /**
     * Each new view LifecycleOwner gets a binding-clearing observer; a null owner (view gone) is skipped.
     */
    val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { owner ->
        owner?.lifecycle?.addObserver(AutoClearedBindingObserver(autoClearedValue))
    }

    /**
     * observeForever is not tied to any lifecycle, so the removal in onDestroy is the only thing
     * that detaches it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        autoClearedValue.fragment.viewLifecycleOwnerLiveData.observeForever(
            viewLifecycleOwnerLiveDataObserver
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        autoClearedValue.fragment.viewLifecycleOwnerLiveData.removeObserver(
            viewLifecycleOwnerLiveDataObserver
        )
    }
}
