/*
 * Sends one request through its own interceptors and then a CallServerInterceptor appended after
 * them, and returns the network response the chain ends with.
 */
package com.moengage.platform.internal.network

import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.network.interceptors.CallServerInterceptor
import com.moengage.platform.internal.network.interceptors.InterceptorChainHandler
import com.moengage.platform.internal.network.interceptors.InterceptorRequest
import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.Request

/**
 * Sends a request through its interceptors and then to the server.
 */
internal class RestClient(
    private val request: Request,
    private val logger: Logger,
    private val shouldCacheConnection: Boolean = false
) {
    fun execute(): NetworkResponse {
        // The CallServerInterceptor goes last, so every request interceptor runs before it and can
        // change the request first.
        val interceptors = request.interceptors + CallServerInterceptor(shouldCacheConnection)
        return InterceptorChainHandler.start(InterceptorRequest(request, null), interceptors, logger).networkResponse
    }
}
