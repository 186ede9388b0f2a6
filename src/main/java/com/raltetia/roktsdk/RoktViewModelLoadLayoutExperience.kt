/*
 * Loads the layout experience for the partner's view under a selection id and records timings
 * along the way. The page timings are reset for that id, and the request is made with the resolved
 * color mode. Its result goes either to handleResponseFailure or into layout state, listener
 * events and load events.
 */
package com.raltetia.roktsdk

import java.util.UUID
import kotlinx.coroutines.flow.onStart

internal suspend fun RoktViewModel.loadLayoutExperienceBody() {
    // A null or empty selectionId gets a fresh random UUID, and a non-empty one is reused.
    val currentSelectionId =
        selectionId?.ifEmpty { UUID.randomUUID().toString() } ?: UUID.randomUUID().toString()
    selectionId = currentSelectionId
    timingsRepository.resetPageTimings(currentSelectionId)
    timingsRepository.setSelectionStartTime(currentSelectionId)

    experienceRepository.getExperience(
        partnerInfo.viewName,
        partnerInfo.attributes,
        partnerInfo.partnerCacheConfig,
        deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode),
        currentSelectionId,
    ).onStart {
        // onStart runs when the flow is collected, so the request start time is stamped before any
        // result arrives.
        timingsRepository.setExperiencesRequestStartTime(currentSelectionId)
    }.call(
        onFailure = { handleResponseFailure() },
        onSuccess = { experienceResponse ->
            when {
                experienceResponse.plugins.isNullOrEmpty() -> {
                    handleResponseFailure()
                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementFailure())
                    }
                }

                else -> {
                    // Cached responses replay stored events and report a cache hit before the
                    // layout is set.
                    if (experienceResponse.fromCache) {
                        restoreEvents()
                        reportCacheHit()
                    }
                    layoutModel = experienceResponse
                    captureEventTimeStamps(experienceResponse, currentSelectionId)
                    applicationStateRepository
                        .getExecuteStateBag(partnerInfo.selectionId)
                        ?.eventEndTimeStamp = System.currentTimeMillis()

                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.HideLoadingIndicator)
                    }

                    safeLaunch {
                        handleSuccessResponse(experienceResponse)
                    }

                    sendLoadEvents(experienceResponse)
                }
            }
        },
    )
}
