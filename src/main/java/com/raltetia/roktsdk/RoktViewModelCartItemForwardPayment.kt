/*
 * Adapts RoktViewModel to a (RoktEvent) -> Unit function that forwards each event to
 * dispatchPartnerEvent.
 */
package com.raltetia.roktsdk

internal class RoktViewModelCartItemForwardPayment(
    private val viewModel: RoktViewModel
) : (RoktEvent) -> Unit {
    override fun invoke(event: RoktEvent) {
        viewModel.dispatchPartnerEvent(event)
    }
}
