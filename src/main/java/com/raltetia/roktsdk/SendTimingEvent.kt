/*
 * Suspends while the view model's timings repository posts timings for one selection.
 */
package com.raltetia.roktsdk

internal suspend fun sendTimingEvent(
    viewModel: RoktViewModel,
    selectionId: String
) {
    viewModel.timingsRepository.postTimings(selectionId)
}
