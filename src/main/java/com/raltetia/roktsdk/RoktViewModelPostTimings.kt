/*
 * Posts the timings recorded for one selection id.
 */
package com.raltetia.roktsdk

private suspend fun RoktViewModel.postSelectionTimings(selectionId: String) {
    timingsRepository.postTimings(selectionId)
}
