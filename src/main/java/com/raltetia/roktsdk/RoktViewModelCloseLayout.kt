/*
 * Sends a partner-triggered dismiss event first, then emits the CloseLayout effect.
 */
package com.raltetia.roktsdk

internal suspend fun RoktViewModel.closeLayoutBody() {
    sendDismissEvent("PARTNER_TRIGGERED")
    setEffect { RoktSdkContract.Effect.CloseLayout }
}
