package com.moengage.platform.internal.network.builder

import android.net.Uri
import com.moengage.platform.internal.network.exceptions.InvalidRequestException
import com.moengage.platform.internal.network.interceptors.Interceptor
import com.moengage.platform.internal.network.models.Request
import com.moengage.platform.internal.network.models.RequestType
import kotlinx.serialization.json.JsonObject

/**
 * Builder class for creating Request instances.
 *
 * @property uri The URI for the request.
 *
 */
internal class RequestBuilder(
    private val uri: Uri
) {

    /**
     * The method, content type and timeout are fixed here; only headers can be changed through
     * this builder.
     */
    private val requestType: RequestType = RequestType.POST
    private val headers: MutableMap<String, String> = mutableMapOf()
    private val contentType: String = "application/json"
    private var jsonBody: JsonObject? = null
    /**
     * In seconds; the interceptor multiplies it by 1000, so 10 gives 10,000 ms each for the
     * connect and read timeouts.
     */
    private val connectionTimeout: Int = 10
    private var shouldLogRequest: Boolean = true
    private val interceptors: MutableList<Interceptor> = mutableListOf()
    private var shouldCloseConnectionAfterRequest: Boolean = false

    /**
     * Adds a header with the specified key to [headers]
     *
     * @param headerKey The key of the header.
     * @param headerValue The value of the header.
     */
    fun addHeader(headerKey: String, headerValue: String) {
        // A repeated key replaces the earlier value.
        headers[headerKey] = headerValue
    }

    /**
     * Sets the JSON body the request sends.
     */
    fun addBody(body: JsonObject) {
        jsonBody = body
    }

    /**
     * Builds and returns a Request instance based on the configured parameters.
     *
     * @throws InvalidRequestException if the request configuration is invalid, such as having a body
     * with a GET request.
     *
     * @return A Request instance representing the configured request.
     */
    fun build() : Request {
        // A GET request with a body is rejected before any Request is created.
        if (requestType == RequestType.GET && jsonBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }

        return Request(
            requestType = requestType,
            headers = headers,
            requestBody = jsonBody,
            contentType = contentType,
            uri = uri,
            timeOut = connectionTimeout,
            shouldLogRequest = shouldLogRequest,
            interceptors = interceptors,
            shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest,
        )
    }
}
