/*
 * Picks CreationExtras in three steps: the supplied producer's result if non-null, then the
 * owner's default extras if it has a default factory, else CreationExtras.Empty.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading owner.value here initializes the lazy owner.
        return (if (extrasProducer != null) extrasProducer.invoke() else null)
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
