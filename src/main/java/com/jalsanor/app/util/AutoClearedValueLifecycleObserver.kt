package com.jalsanor.app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Watches the fragment's view lifecycle owners while the fragment itself exists
class AutoClearedValueLifecycleObserver(private val autoClearedValue: AutoClearedValue) :
    DefaultLifecycleObserver {

    /**
     * classId 0 makes each new view LifecycleOwner get a binding-clearing observer.
     */
    val viewLifecycleOwnerLiveDataObserver = AutoClearedValueObserver(autoClearedValue, 0)

    /**
     * observeForever is not tied to any lifecycle, so the removal in onDestroy is the only thing
     * that detaches it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (autoClearedValue.fragment as Fragment).viewLifecycleOwnerLiveData.observeForever(
            viewLifecycleOwnerLiveDataObserver
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        (autoClearedValue.fragment as Fragment).viewLifecycleOwnerLiveData.removeObserver(
            viewLifecycleOwnerLiveDataObserver
        )
    }
}
