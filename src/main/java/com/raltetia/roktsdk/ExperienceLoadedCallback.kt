/*
 * Function value that ignores the received experience and records the experiences request end time
 * for its stored selection id.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

private class ExperienceLoadedCallback(
    val viewModel: RoktViewModel,
    val selectionId: String,
) : (Experience) -> Unit {
    override fun invoke(experience: Experience) {
        viewModel.timingsRepository.setExperiencesRequestEndTime(selectionId)
    }
}
