/*
 * Supplies ViewModel creation extras from an optional producer, and uses the activity's default
 * extras when that producer is absent or returns null.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
