package com.moengage.core

/**
 * Log levels of the SDK, from no logging (0) to verbose (5).
 */
public object LogLevel {
    const val NO_LOG: Int = 0
    const val ERROR: Int = 1
    const val WARN: Int = 2
    const val INFO: Int = 3
    const val DEBUG: Int = 4
    const val VERBOSE: Int = 5
}
