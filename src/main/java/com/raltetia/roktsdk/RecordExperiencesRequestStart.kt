/*
 * Records the experiences request start time for the given selection id.
 */
package com.raltetia.roktsdk

internal suspend fun RoktViewModel.recordExperiencesRequestStart(currentSelectionId: String) {
    timingsRepository.setExperiencesRequestStartTime(currentSelectionId)
}
