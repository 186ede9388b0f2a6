/*
 * Adds gzip headers to a copy of the outgoing request and passes that copy on through
 * chain.proceed, returning its response. Accept-Encoding is set to gzip on every request, and
 * Content-Encoding only when isGzipEnabled is true. A GET request with a non-null body is rejected
 * by throwing before anything proceeds.
 */
package com.moengage.platform.internal.network.interceptors

import com.moengage.platform.internal.network.exceptions.InvalidRequestException
import com.moengage.platform.internal.network.models.RequestType

/**
 * Allows to modify a network request
 */
class GzipInterceptor(val isGzipEnabled: Boolean) : Interceptor {

    companion object {
        private const val TAG = "PLATFORM_1.1.0_RestClient_GzipInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.debugLog(TAG, "intercept(): Adding Gzip Headers to the Request")
        val base = chain.request()
        val builder = base.copy()
        // The headers are copied into a new mutable map, so the base request's headers stay as
        // they were; any existing entries with these names are overwritten.
        val modifiedHeaders = builder.headers.toMutableMap()
        modifiedHeaders["Accept-Encoding"] = "gzip"
        if (isGzipEnabled) {
            modifiedHeaders["Content-Encoding"] = "gzip"
        }
        val isGetRequest = builder.requestType == RequestType.GET
        val request = if (isGetRequest && builder.requestBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        } else {
            builder.copy(
                headers = modifiedHeaders,
                interceptors = builder.interceptors.toMutableList()
            )
        }
        return chain.proceed(request)
    }
}
