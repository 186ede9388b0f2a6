/*
 * Sends PlacementFailure to every listener of viewName, then clears the lifecycle stored under the
 * time stamped name.
 */
package com.raltetia.roktsdk

internal suspend fun RoktInternalImplementation.onExecuteFailure(viewName: String, timeStampedViewName: String) {
    applicationStateRepository.getAllEventListener(viewName)
        .forEach { it.onEvent(RoktEvent.PlacementFailure()) }
    applicationStateRepository.clearExecuteLifecycle(timeStampedViewName)
}
