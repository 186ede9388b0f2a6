/*
 * Adapts a one-argument callback into a notifyPlacementFailure call on the wrapped implementation.
 */
package com.raltetia.roktsdk

internal class PlacementFailureReference(
    private val receiver: RoktInternalImplementation
) : ((String) -> Unit) {
    override fun invoke(p1: String) {
        receiver.notifyPlacementFailure(p1)
    }
}
