/*
 * Wraps RoktViewModel.dispatchPartnerEvent as a function value taking a RoktEvent.
 */
package com.raltetia.roktsdk

internal class RoktViewModelDispatchPartnerEvent(private val receiver: RoktViewModel) : (RoktEvent) -> Unit {
    override fun invoke(p1: RoktEvent) {
        receiver.dispatchPartnerEvent(p1)
    }
}
