/*
 * Passes a loaded layout experience on to handleSuccessResponse on the view model.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.loadLayoutExperienceSuccess(responseBody: Experience) {
    handleSuccessResponse(responseBody)
}
