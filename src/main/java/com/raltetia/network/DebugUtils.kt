package com.raltetia.network

import okhttp3.Interceptor

/**
 * Extra interceptors added last to every SDK client, after the header interceptors.
 */
internal interface DebugUtils {
    val networkInterceptors: List<Interceptor>
}
