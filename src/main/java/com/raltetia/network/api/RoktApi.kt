/*
 * Declares Retrofit suspend endpoints that post timings, timing events and diagnostics, download a
 * font file and probe an icon URL. The header names live in the companion, and only the trace id
 * name is visible outside it. Nullable header arguments are left out of the request when null,
 * while the trace id is always sent.
 */
package com.raltetia.network.api

import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.timings.TimingEventsRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RoktApi {
    /**
     * Adds a fixed integration-type header. With a Unit return, only success matters, and a
     * non-2xx status throws.
     */
    @Headers("rokt-integration-type: msdk")
    @POST("rokt-mobile/v1/timings")
    suspend fun postTimings(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Header(PAGE_ID_HEADER) pageId: String?,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String?,
        @Header(X_ROKT_TRACE_ID_HEADER) selectionId: String,
        @Body timingsRequest: TimingsRequest,
    )

    @Headers("rokt-integration-type: msdk")
    @POST("rokt-mobile/v1/timings/events")
    suspend fun postTimingEvents(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Header(PAGE_ID_HEADER) pageId: String?,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String?,
        @Header(X_ROKT_TRACE_ID_HEADER) selectionId: String,
        @Body timingEventsRequest: TimingEventsRequest,
    )

    /**
     * Streaming leaves the font body unbuffered, so the caller must read and close it.
     */
    @GET
    @Streaming
    suspend fun getCustomFont(
        @Url customFontUrl: String
    ): ResponseBody

    /**
     * HEAD fetches only the status and headers. The Response wrapper means a non-2xx status is
     * returned, not thrown.
     */
    @HEAD
    suspend fun getRoktIcons(
        @Url roktIconsUrl: String
    ): Response<Void>

    @POST("rokt-mobile/v1/diagnostics")
    suspend fun postDiagnostics(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body diagnosticRequest: NetworkDiagnosticRequest
    )

    companion object {
        private const val SESSION_ID_HEADER = "rokt-session-id"
        private const val PAGE_ID_HEADER = "rokt-page-id"
        private const val PAGE_INSTANCE_GUID_HEADER = "rokt-page-instance-guid"
        const val X_ROKT_TRACE_ID_HEADER = "x-rokt-trace-id"
    }
}
