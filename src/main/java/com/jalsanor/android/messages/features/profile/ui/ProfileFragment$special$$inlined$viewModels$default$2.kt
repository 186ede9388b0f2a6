/*
 * Forwards each call to the wrapped producer and returns whatever ViewModelStoreOwner it yields,
 * without caching it.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.lifecycle.ViewModelStoreOwner

class `ProfileFragment$special$$inlined$viewModels$default$2`(private val `$ownerProducer`: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = this.`$ownerProducer`.invoke()
}
