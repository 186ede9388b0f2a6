package com.moengage.platform.internal.network.interceptors

import com.moengage.platform.internal.network.models.NetworkResponse

/**
 * What an interceptor chain returns: the server's response or the failure that stopped the call.
 */
public class Response(val networkResponse: NetworkResponse)
