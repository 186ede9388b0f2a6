/*
 * Retrofit service declaring the SDK's three suspend HTTP calls, with paths relative to the base
 * URL of the Retrofit instance that creates it. fetchInit is a GET that sends account, OS, SDK and
 * layout schema version headers and no authorization. offers and events are POSTs that send a
 * request body plus account and authorization headers. offers also sends a request id and the
 * layout schema version. Header names come from the companion constants, so each name is written
 * once.
 */
package com.raltetia.network.txn.api

import com.raltetia.network.model.txn.EventsRequest
import com.raltetia.network.model.txn.EventsResponse
import com.raltetia.network.model.txn.InitResponse
import com.raltetia.network.model.txn.SelectRequest
import com.raltetia.network.model.txn.SelectResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface RoktApi {
    @GET("v2/init")
    suspend fun fetchInit(
        @Header(ACCOUNT_ID_HEADER) accountId: String,
        @Header(OS_TYPE_HEADER) osType: String,
        @Header(SDK_VERSION_HEADER) sdkVersion: String,
        @Header(LAYOUT_SCHEMA_VERSION_HEADER) layoutSchemaVersion: String,
    ): InitResponse

    /**
     * authorization is nullable; Retrofit leaves out a header whose value is null, so calls
     * without a token send no Authorization header at all.
     */
    @POST("v2/sessions/offers")
    suspend fun offers(
        @Header(ACCOUNT_ID_HEADER) accountId: String,
        @Header(AUTHORIZATION_HEADER) authorization: String?,
        @Header(REQUEST_ID_HEADER) requestId: String,
        @Header(LAYOUT_SCHEMA_VERSION_HEADER) layoutSchemaVersion: String,
        @Body request: SelectRequest,
    ): SelectResponse

    @POST("v2/sessions/events")
    suspend fun events(
        @Header(ACCOUNT_ID_HEADER) accountId: String,
        @Header(AUTHORIZATION_HEADER) authorization: String?,
        @Body request: EventsRequest,
    ): EventsResponse

    /**
     * Header names shared by every call; changing one changes the header sent by each method that
     * uses it.
     */
    companion object {
        const val LAYOUT_SCHEMA_VERSION_HEADER = "rokt-layout-schema-version"
        const val ACCOUNT_ID_HEADER = "rokt-account-id"
        const val AUTHORIZATION_HEADER = "Authorization"
        const val REQUEST_ID_HEADER = "x-request-id"
        const val SDK_VERSION_HEADER = "rokt-sdk-version"
        const val OS_TYPE_HEADER = "rokt-os-type"
    }
}
