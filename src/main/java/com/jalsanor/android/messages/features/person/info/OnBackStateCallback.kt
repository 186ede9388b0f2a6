package com.jalsanor.android.messages.features.person.info

import com.jalsanor.android.messages.features.person.info.NavigationViewModel.OnBackState
import com.jalsanor.android.messages.shared.result.Event

/**
 * Posts the outcome of a back operation: 0 reports success, any other id reports the received error.
 */
class OnBackStateCallback(
    private val model: NavigationViewModel,
    private val classId: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        // A classId of 0 ignores value.
        when (classId) {
            0 -> {
                model._onBackState.postValue(Event(OnBackState.Succeeded))
            }
            else -> {
                // Any nonzero classId requires value to be a Throwable, otherwise the cast throws
                // ClassCastException.
                model._onBackState.postValue(Event(OnBackState.Failed(value as Throwable)))
            }
        }
    }
}
