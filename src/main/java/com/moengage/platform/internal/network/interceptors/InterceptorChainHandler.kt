/*
 * Walks a request down a list of interceptors one index at a time. start makes a handler at index
 * -1, and each proceed builds the handler for the next index and calls that interceptor with it. A
 * response already carried in the request ends the walk. Running past the last interceptor logs an
 * error and returns a failure with code -100. debugLog and errorLog print only when the request
 * allows logging.
 */
package com.moengage.platform.internal.network.interceptors

import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.ResponseFailure

/**
 * The chain position of the interceptor at [index]. Once an interceptor has put the server's
 * response in the request, proceed returns it back up the chain without calling the rest.
 */
internal class InterceptorChainHandler(
    private val index: Int,
    private val interceptorRequest: InterceptorRequest,
    private val interceptors: List<Interceptor>,
    private val logger: Logger,
) : Interceptor.Chain {

    override fun interceptorRequest(): InterceptorRequest = interceptorRequest

    override fun proceed(interceptorRequest: InterceptorRequest): Response {
        // Once a response is carried in the request, it goes straight back up without calling
        // further interceptors.
        interceptorRequest.response?.let { return Response(it) }
        val nextIndex = index + 1
        // With three interceptors, nextIndex 3 lands here, because no interceptor supplied a
        // response.
        if (nextIndex >= interceptors.size) {
            errorLog(TAG, "proceed(): no interceptor made the server call", null)
            return Response(ResponseFailure(SC_UNKNOWN_EXCEPTION, ""))
        }
        val next = InterceptorChainHandler(nextIndex, interceptorRequest, interceptors, logger)
        logger.print(message = InterceptorLogMessage(TAG, next, "proceed(): calling ${interceptors[nextIndex].javaClass.simpleName}", 0))
        return interceptors[nextIndex].intercept(next)
    }

    override fun debugLog(tag: String, message: String) {
        if (interceptorRequest.request.shouldLogRequest) {
            logger.print { "$tag $message" }
        }
    }

    override fun errorLog(tag: String, message: String, throwable: Throwable?) {
        if (interceptorRequest.request.shouldLogRequest) {
            logger.print(PlatformLogLevel.ERROR, throwable) { "$tag $message" }
        }
    }

    companion object {
        private const val TAG = "PLATFORM_1.1.0_RestClient_InterceptorChainHandler"

        private const val SC_UNKNOWN_EXCEPTION = -100

        /**
         * Runs [interceptorRequest] through [interceptors] from the first.
         */
        fun start(interceptorRequest: InterceptorRequest, interceptors: List<Interceptor>, logger: Logger): Response {
            // Index -1 makes the first proceed call interceptors[0].
            return InterceptorChainHandler(-1, interceptorRequest, interceptors, logger).proceed(interceptorRequest)
        }
    }
}
