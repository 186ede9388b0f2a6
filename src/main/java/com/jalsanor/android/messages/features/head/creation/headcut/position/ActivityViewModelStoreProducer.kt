/*
 * Exposes an activity's ViewModelStore through a no-argument function that reads the store on each
 * call.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
