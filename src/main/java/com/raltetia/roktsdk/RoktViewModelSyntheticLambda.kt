/*
 * Wraps a value and an index as a no-argument function. Invoking it casts the value and calls one
 * of three RoktViewModel helpers, chosen by classId.
 */
package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

internal class RoktViewModelSyntheticLambda(private val value: Any, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 selects the third helper, and a value of the wrong type
        // throws ClassCastException.
        return when (classId) {
            0 -> RoktViewModel.`logScreenResponse$lambda$0`(value as RoktUxEvent.OpenUrl)
            1 -> RoktViewModel.`handleOpenUrlEvent$lambda$94$lambda$93`(value as RoktUxEvent.OpenUrl)
            else -> RoktViewModel.`loadLayoutExperience$lambda$34`(value as RoktViewModel)
        }
    }
}
