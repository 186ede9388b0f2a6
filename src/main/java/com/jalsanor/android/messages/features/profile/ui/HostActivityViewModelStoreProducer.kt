/*
 * Yields the host activity's ViewModelStore, so ViewModels live at activity scope; throws if the
 * fragment is detached.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HostActivityViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
