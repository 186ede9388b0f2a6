/*
 * Returns CreationExtras from the optional producer when it gives a non-null value, and otherwise
 * from the owner resolved through the Lazy delegate.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class `ProfileFragment$special$$inlined$viewModels$default$4`(
  private val `$extrasProducer`: (() -> CreationExtras?)?,
  private val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val factoryPromise = this.`$extrasProducer`
    return factoryPromise?.invoke() ?: run { val owner = this.`$owner$delegate`.value
      // An owner that does not implement HasDefaultViewModelProviderFactory offers no defaults, so
      // CreationExtras.Empty is returned.
      if(owner is HasDefaultViewModelProviderFactory)
      owner.defaultViewModelCreationExtras else CreationExtras.Empty }
  }
}
