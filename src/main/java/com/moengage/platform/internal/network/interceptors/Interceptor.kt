package com.moengage.platform.internal.network.interceptors

import com.moengage.platform.internal.network.models.Request

/**
 * Implementations receive the chain; GzipInterceptor returns whatever chain.proceed returns.
 */
public interface Interceptor {

    fun intercept(chain: Chain): Response

    /**
     * The position of one interceptor in a request's chain: it gives the request, passes a changed
     * request or the server's response on, and logs with the request's logger.
     */
    interface Chain {

        fun interceptorRequest(): InterceptorRequest

        fun request(): Request = interceptorRequest().request

        fun proceed(request: Request): Response = proceed(InterceptorRequest(request, null))

        fun proceed(interceptorRequest: InterceptorRequest): Response

        fun debugLog(tag: String, message: String)

        fun errorLog(tag: String, message: String, throwable: Throwable?)
    }
}
