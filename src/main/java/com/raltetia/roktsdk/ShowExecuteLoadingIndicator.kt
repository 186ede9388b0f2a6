/*
 * Starts an execute request: records the experiences request start time for selectionId, then
 * tells each viewName listener to show loading.
 */
package com.raltetia.roktsdk

private suspend fun RoktInternalImplementation.showExecuteLoadingIndicator(
    selectionId: String,
    viewName: String
) {
    timingsRepository.setExperiencesRequestStartTime(selectionId)
    applicationStateRepository.getAllEventListener(viewName).forEach { listener ->
        listener.onEvent(RoktEvent.ShowLoadingIndicator)
    }
}
