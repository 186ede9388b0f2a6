/*
 * Wraps a RoktViewModel as a function value that forwards each event to its dispatchPartnerEvent.
 */
package com.raltetia.roktsdk

private class DispatchPartnerEventReference(
    private val receiver: RoktViewModel,
) : (RoktEvent) -> Unit {
    override fun invoke(p1: RoktEvent) {
        receiver.dispatchPartnerEvent(p1)
    }
}
