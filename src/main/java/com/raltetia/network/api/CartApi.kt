/*
 * Declares Retrofit suspend endpoints for the two cart purchase steps, each posting a serialized
 * request body and returning the decoded response.
 */
package com.raltetia.network.api

import com.raltetia.network.model.cart.InitializePurchaseRequest
import com.raltetia.network.model.cart.InitializePurchaseResponse
import com.raltetia.network.model.cart.PurchaseRequest
import com.raltetia.network.model.cart.PurchaseResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CartApi {
    /**
     * Retrofit leaves out the session header when sessionId is null, and a non-2xx status throws
     * rather than returning a response.
     */
    @POST("rokt-mobile/v1/cart/initialize-purchase")
    suspend fun initializePurchase(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body body: InitializePurchaseRequest,
    ): InitializePurchaseResponse

    @POST("rokt-mobile/v1/cart/purchase")
    suspend fun purchase(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body body: PurchaseRequest,
    ): PurchaseResponse

    private companion object {
        private const val SESSION_ID_HEADER = "rokt-session-id"
    }
}
