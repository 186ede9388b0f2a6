/*
 * Describes one network request as a value with read-only properties: target, type, headers,
 * optional JSON body, timeout and handling flags.
 */
package com.moengage.platform.internal.network.models

import android.net.Uri
import com.moengage.platform.internal.network.interceptors.Interceptor
import kotlinx.serialization.json.JsonObject

/**
 * As a data class, equality compares all nine properties, and copy can derive a variant request.
 */
data class Request(
    val requestType: RequestType,
    val headers: Map<String, String>,
    val requestBody: JsonObject?,
    val contentType: String,
    val uri: Uri,
    val timeOut: Int,
    val shouldLogRequest: Boolean,
    val interceptors: List<Interceptor>,
    val shouldCloseConnectionAfterRequest: Boolean
)
