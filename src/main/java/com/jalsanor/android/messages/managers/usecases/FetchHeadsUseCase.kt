package com.jalsanor.android.messages.managers.usecases

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.Observable

/**
 * Holds the repositories and helpers that FetchHeadsStep reads through its fhuc field; process()
 * runs the steps in order.
 */
class FetchHeadsUseCase(
    val headsRepository: HeadsRepository,
    val jawRepository: JawRepository,
    val analyticsHelper: AnalyticsHelper,
    val saveHeadUseCase: SaveHeadUseCase,
) {
    /**
     * Posts the local-only heads, deletes on the server the heads deleted locally, then reads the
     * server's heads into the local table and counts them for analytics. Emits the stored heads.
     */
    @Suppress("UNCHECKED_CAST")
    fun process(): Observable<List<Head>> =
        (FetchHeadsStep(this, 8).invoke(null) as Observable<*>)
            .flatMap { FetchHeadsStep(this, 7).invoke(null) as Observable<*> }
            .lastElement()
            .flatMapObservable { FetchHeadsStep(this, 1).invoke(null) as Observable<List<Head>> }
            .map { FetchHeadsStep(this, 2).invoke(it) as List<Head> }
            .doOnNext { FetchHeadsStep(this, 6).invoke(null) }

    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("FetchHeadsUseCase")
    }
}
