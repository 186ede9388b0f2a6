/*
 * Fetches the ViewModelStore from the lazily resolved owner on each call; later calls reuse the
 * owner the Lazy already holds.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class `ProfileFragment$special$$inlined$viewModels$default$3`(private val `$owner$delegate`: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = `$owner$delegate`.value.viewModelStore
}
