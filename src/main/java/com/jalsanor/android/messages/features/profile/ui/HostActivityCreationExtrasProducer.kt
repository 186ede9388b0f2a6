/*
 * Chooses the CreationExtras for a ViewModel scoped to the host activity.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HostActivityCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A supplied producer's result wins unless it is null; otherwise the activity's defaults
        // apply, and requireActivity throws when detached.
        return (if (extrasProducer != null) extrasProducer.invoke() else null)
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
