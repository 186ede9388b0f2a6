package com.raltetia.core.utilities

/**
 * The clock the SDK reads, in epoch milliseconds; a seam so expiry checks can be driven in tests.
 */
open class TimeProvider {
    open val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
