/*
 * Adapts RoktApi calls to the RoktNetworkDataSource contract by wrapping each one in withContext,
 * so the calling coroutine suspends while the request runs on the injected dispatcher. The only
 * state is the two constructor dependencies, and the calls need no particular order.
 */
package com.raltetia.network

import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.timings.TimingEventsRequest
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Network data source that runs every [RoktApi] call on the IO dispatcher.
 */
class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: RoktApi,
) : RoktNetworkDataSource {

    /**
     * Nothing is caught here, so any exception from the API call reaches the caller.
     */
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        withContext(ioDispatcher) {
            roktApi.getCustomFont(customFontUrl)
        }

    /**
     * The raw Retrofit Response is returned, so an error status arrives as a value to inspect
     * rather than as a thrown exception.
     */
    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            roktApi.getRoktIcons(roktIconsUrl)
        }

    override suspend fun postDiagnostics(diagnosticRequest: NetworkDiagnosticRequest, sessionId: String?) {
        withContext(ioDispatcher) {
            // The argument order differs from this method's parameters because the API takes the
            // nullable sessionId first.
            roktApi.postDiagnostics(sessionId, diagnosticRequest)
        }
    }

    override suspend fun postTimingEvents(
        timingEventsRequest: TimingEventsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String,
    ) {
        withContext(ioDispatcher) {
            // The four identifiers go before the request body to match the API signature.
            roktApi.postTimingEvents(sessionId, pageId, pageInstanceGuid, selectionId, timingEventsRequest)
        }
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String,
    ) {
        withContext(ioDispatcher) {
            roktApi.postTimings(sessionId, pageId, pageInstanceGuid, selectionId, timingsRequest)
        }
    }
}
