/*
 * Turns the view model's mapped experience response into layout state or an error, logging the
 * outcome at debug or error level when the logger's threshold allows.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.logging.RoktUXLogLevel
import com.raltetia.roktux.logging.RoktUXLogger

internal fun handleExperienceResponse(layoutViewModel: LayoutViewModel) {
    // Exactly one path runs: a successful parse builds layout state from initialOfferIndex, while any
    // failure is handed to handleError.
    layoutViewModel.modelMapper.transformResponse().fold(
        onSuccess = {
            val logger = RoktUXLogger
            val level = RoktUXLogLevel.DEBUG
            if (logger.logLevel.priority <= level.priority) {
                // Null is passed as the throwable because a successful parse has no exception to
                // attach.
                logger.handler.log(
                    level,
                    "RoktUX",
                    "Experience response parsed successfully for location: ${layoutViewModel.location}",
                    null
                )
            }
            layoutViewModel.createLayoutState(layoutViewModel.initialOfferIndex)
        },
        onFailure = { e ->
            val logger = RoktUXLogger
            val level = RoktUXLogLevel.ERROR
            if (logger.logLevel.priority <= level.priority) {
                // The parse exception is attached so the log keeps its cause; with a threshold
                // above ERROR nothing is logged, but handleError still runs.
                logger.handler.log(
                    level,
                    "RoktUX",
                    "Failed to parse experience response for location: ${layoutViewModel.location}",
                    e
                )
            }
            layoutViewModel.handleError(e)
        }
    )
}
