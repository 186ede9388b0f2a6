/*
 * Supplies no extra network interceptors: each read returns a new empty list.
 */
package com.raltetia.network

import okhttp3.Interceptor

internal class DebugUtilsImpl : DebugUtils {
    override val networkInterceptors: List<Interceptor>
        get() = listOf()
}
