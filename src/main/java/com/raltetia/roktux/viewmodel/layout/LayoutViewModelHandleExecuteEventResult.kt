/*
 * Turns the mapped experience response into layout state. On success it logs at debug level and
 * builds the layout from initialOfferIndex. On failure it logs the error and passes it to
 * handleError.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.logging.RoktUXLogLevel
import com.raltetia.roktux.logging.RoktUXLogger

internal fun LayoutViewModel.handleExecuteEventResult() {
    modelMapper.transformResponse().onSuccess {
        // The debug message is logged only when the logger's priority is at or below DEBUG's.
        if (RoktUXLogger.logLevel.priority <= RoktUXLogLevel.DEBUG.priority) {
            RoktUXLogger.handler.log(
                RoktUXLogLevel.DEBUG,
                "RoktUX",
                "Experience response parsed successfully for location: $location",
                null,
            )
        }
        createLayoutState(initialOfferIndex)
    }.onFailure { error ->
        if (RoktUXLogger.logLevel.priority <= RoktUXLogLevel.ERROR.priority) {
            RoktUXLogger.handler.log(
                RoktUXLogLevel.ERROR,
                "RoktUX",
                "Failed to parse experience response for location: $location",
                error,
            )
        }
        // handleError runs whatever the log level, so a failure is handled even when error logging
        // is filtered out.
        handleError(error)
    }
}
