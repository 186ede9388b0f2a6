/*
 * Fetches the placement's experience and applies it to the view model. The selection id is fixed
 * first, and its timings are reset and started. The repository flow is then collected with Loading
 * emitted first: a flow failure sets the Error state, and an experience goes to
 * handleLayoutExperience. That step fails the placement when there are no plugins. Otherwise it
 * stores the experience, records timings, hides the partner's loading indicator, and starts both
 * layout loading and load events.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience
import kotlinx.coroutines.flow.onStart
import java.util.UUID

private suspend fun RoktViewModel.fetchLayoutExperience() {
    // A non-empty existing id is kept; otherwise a UUID is made and stored for onLayoutReady.
    val newSelectionId = selectionId?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
    selectionId = newSelectionId
    timingsRepository.resetPageTimings(newSelectionId)
    timingsRepository.setSelectionStartTime(newSelectionId)

    experienceRepository.getExperience(
        partnerInfo.viewName,
        partnerInfo.attributes,
        partnerInfo.partnerCacheConfig,
        deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode),
        newSelectionId
    ).onStart {
        emit(ExperienceResponse.Loading)
    }.call(
        { handleResponseFailure() },
        { handleLayoutExperience(newSelectionId, it) }
    )
}

private fun RoktViewModel.handleLayoutExperience(
    selectionId: String,
    experience: Experience
) {
    if (experience.plugins.isNullOrEmpty()) {
        handleResponseFailure()
        roktEventListeners.forEach {
            it.onEvent(RoktEvent.PlacementFailure())
        }
    } else {
        if (experience.fromCache) restoreEvents() // Restore events if the response is from cache
        if (experience.fromCache) reportCacheHit() // Report cache hit if the response is from cache
        layoutModel = experience
        captureEventTimeStamps(experience, selectionId)
        applicationStateRepository.getExecuteStateBag(partnerInfo.selectionId)
            ?.setEventEndTimeStamp(System.currentTimeMillis())

        roktEventListeners.forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
        safeLaunch {
            asyncLayoutLoadAction(experience)
        }
        sendLoadEvents(experience)
    }
}
