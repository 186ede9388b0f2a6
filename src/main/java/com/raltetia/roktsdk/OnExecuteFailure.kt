/*
 * Reports a failed execute to each listener for viewName, then clears the lifecycle kept under
 * uniqueViewName.
 */
package com.raltetia.roktsdk

private suspend fun RoktInternalImplementation.onExecuteFailure(
    viewName: String,
    uniqueViewName: String
) {
    applicationStateRepository.getAllEventListener(viewName).forEach { listener ->
        listener.onEvent(RoktEvent.PlacementFailure())
    }
    applicationStateRepository.clearExecuteLifecycle(uniqueViewName)
}
