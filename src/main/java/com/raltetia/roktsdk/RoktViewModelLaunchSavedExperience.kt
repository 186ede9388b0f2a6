/*
 * Suspending inline entry point that hands the experience to handleSavedExperience.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

internal suspend inline fun RoktViewModel.launchSavedExperience(experience: Experience) {
        handleSavedExperience(experience = experience)
    }
