/*
 * Resumes a saved experience by passing it straight to handleSavedExperience.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.resumeSavedExperience(experience: Experience) {
    handleSavedExperience(experience)
}
