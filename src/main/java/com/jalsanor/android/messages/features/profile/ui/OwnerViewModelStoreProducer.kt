/*
 * Returns the owner's ViewModelStore; reading owner.value first initializes the lazy owner if
 * needed.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
