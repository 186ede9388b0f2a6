/*
 * Decides whether a failure is worth retrying by walking the throwable and its causes. Any
 * IOException, or any Retrofit HTTP 429 or 5xx, in that chain counts.
 */
package com.raltetia.roktsdk.payment

import java.io.IOException

import retrofit2.HttpException

private const val HTTP_TOO_MANY_REQUESTS = 429
private val HTTP_SERVER_ERROR_RANGE = 500..599

internal fun Throwable.isRetryableNetworkFailure(): Boolean =
    generateSequence(this) { it.cause }.any { throwable ->
        when (throwable) {
            is IOException -> true
            is HttpException ->
                throwable.code() == HTTP_TOO_MANY_REQUESTS || throwable.code() in HTTP_SERVER_ERROR_RANGE
            else -> false
        }
    }
