/*
 * Wraps notifyPlacementFailure as a (String) -> Unit function object, passing each placement id
 * straight through.
 */
package com.raltetia.roktsdk

private class NotifyPlacementFailureReference(
    private val roktInternalImplementation: RoktInternalImplementation
) : Function1<String, Unit> {
    override fun invoke(placementId: String) {
        roktInternalImplementation.notifyPlacementFailure(placementId)
    }
}
