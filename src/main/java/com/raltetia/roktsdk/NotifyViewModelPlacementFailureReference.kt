package com.raltetia.roktsdk

/**
 * Lets a view model's notifyPlacementFailure be passed wherever a (String) -> Unit callback is
 * expected.
 */
private class NotifyViewModelPlacementFailureReference(
    private val receiver: RoktViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.notifyPlacementFailure(p1)
    }
}
