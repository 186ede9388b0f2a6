/*
 * Records the request start time for selectionId, then tells each listener of viewName to show
 * loading.
 */
package com.raltetia.roktsdk

internal suspend fun RoktInternalImplementation.onExecuteStart(selectionId: String, viewName: String) {
    timingsRepository.setExperiencesRequestStartTime(selectionId)
    applicationStateRepository.getAllEventListener(viewName)
        .forEach { it.onEvent(RoktEvent.ShowLoadingIndicator) }
}
