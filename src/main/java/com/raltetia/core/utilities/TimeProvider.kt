package com.raltetia.core.utilities

/**
 * The clock the SDK reads, in epoch milliseconds; a seam so expiry checks can be driven in tests.
 */
interface TimeProvider {
    val currentTimeMillis: Long
}
