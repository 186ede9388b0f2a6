package com.raltetia.network

import kotlinx.coroutines.delay
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.random.Random

const val HTTP_ERROR_BAD_GATEWAY = 502
const val HTTP_ERROR_GATEWAY_TIMEOUT = 504
const val HTTP_ERROR_INTERNAL = 500
const val HTTP_ERROR_REQUEST_TIMEOUT = 408
const val HTTP_ERROR_SERVER_NOT_AVAILABLE = 503
const val HTTP_ERROR_TOO_MANY_REQUESTS = 429
const val HTTP_UNAUTHORIZED = 401

/**
 * Exponential back-off (base 4, in seconds) with up to 25% random jitter added.
 */
fun eventsRetryIntervalMillis(attempt: Int): Long {
    val base = pow(4L, attempt - 1) * 1000L
    // For attempt 2, base is 4000, so the result falls in 4000–5000 ms. An attempt <= 1 gives
    // 1000–1250 ms.
    return base + Random.nextLong(0L, base / 4L + 1L)
}

/**
 * Timeouts and 5xx gateway/server errors are retryable, plus any extra HTTP codes given.
 */
fun isRetryable(throwable: Throwable, additionalRetryableCodes: Set<Int> = emptySet()): Boolean {
    if (throwable is TimeoutException) {
        return true
    }
    if (throwable is HttpException) {
        val code = throwable.code()
        // 408 and 429 are retried only when passed in additionalRetryableCodes.
        if (code == HTTP_ERROR_INTERNAL ||
            code == HTTP_ERROR_BAD_GATEWAY ||
            code == HTTP_ERROR_SERVER_NOT_AVAILABLE ||
            code == HTTP_ERROR_GATEWAY_TIMEOUT ||
            additionalRetryableCodes.contains(code)
        ) {
            return true
        }
    }
    return false
}

// Non-positive exponents yield 1.
private fun pow(base: Long, exp: Int): Long {
    var result = 1L
    for (i in 0 until exp) {
        result *= base
    }
    return result
}

/**
 * Reads the "retry-after" header (in seconds) of an HTTP error and converts it to milliseconds.
 */
fun retryAfterMillisOrNull(throwable: Throwable): Long? {
    val seconds = (throwable as? HttpException)
        ?.response()
        ?.raw()
        ?.headers
        ?.get("retry-after")
        ?.trim()
        ?.toLongOrNull()
    // A negative or non-numeric header gives null, so the caller's own interval applies.
    return if (seconds != null && seconds >= 0L) seconds * 1000L else null
}

/**
 * Runs [block] up to [maxAttempts] times, waiting between failed retryable attempts.
 * On final failure returns [fallbackValue] when it is not null, otherwise rethrows.
 */
suspend fun <T> retrying(
    fallbackValue: T? = null,
    maxAttempts: Int = 3,
    intervalMillis: (Int) -> Long = { attempt ->
        val base = (1L shl (attempt - 1)) * 100L
        base + Random.nextLong(0L, base / 2L + 1L)
    },
    retryCheck: (Throwable) -> Boolean = { isRetryable(it) },
    retryAfterMillis: (Throwable) -> Long? = { null },
    block: suspend () -> T,
): T {
    return try {
        // The first maxAttempts - 1 tries run here. The last try runs below, so its failure
        // reaches the outer catch. With maxAttempts <= 1, block runs only once.
        repeat(maxAttempts - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                // Cancellation is rethrown so it is never retried. A non-retryable error skips the
                // remaining tries, but the fallback still applies to it.
                if (e is CancellationException || !retryCheck(e)) throw e
                // A server retry-after value takes precedence. By default, attempt 1 waits 100–150
                // ms and attempt 2 waits 200–300 ms.
                delay(retryAfterMillis(e) ?: intervalMillis(attempt + 1))
            }
        }
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        fallbackValue ?: throw e
    }
}
