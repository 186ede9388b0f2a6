package com.moengage.platform.internal.network.interceptors

import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.Request

/**
 * What moves down an interceptor chain: the request, and the server's response once the call
 * has been made.
 */
public class InterceptorRequest(
    val request: Request,
    val response: NetworkResponse?
)
