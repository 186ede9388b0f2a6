package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.utilities.JJLog

/**
 * Holds the repositories and helpers that FetchHeadsStep reads through its fhuc field; it has no
 * logic of its own.
 */
class FetchHeadsUseCase(
    val headsRepository: HeadsRepository,
    val jawRepository: JawRepository,
    val analyticsHelper: AnalyticsHelper,
    val saveHeadUseCase: SaveHeadUseCase,
) {
    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("FetchHeadsUseCase")
    }
}
