/*
 * Declares suspend calls for the network layer: fetching resources from caller-supplied URLs and
 * posting diagnostic and timing payloads keyed by session, page and selection identifiers.
 */
package com.raltetia.network

import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.timings.TimingEventsRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Url

internal interface RoktNetworkDataSource {

    /**
     * Response<Void> gives the caller the status and headers, and no body is read into an object.
     */
    suspend fun getRoktIcons(@Url roktIconsUrl: String): Response<Void>

    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String?
    )

    /**
     * Unlike sessionId and the page identifiers, selectionId cannot be null.
     */
    suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String
    )

    suspend fun postTimingEvents(
        timingEventsRequest: TimingEventsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String,
    )
}
