/*
 * Wraps a log severity in an inline Int, from 0 (NO_LOG) to 5 (VERBOSE), and orders severities by
 * that number. fromInt maps any integer into this range, and the value is serialized as a plain
 * Int by PlatformLogLevelSerializer.
 */
package com.moengage.platform.internal.logger

import kotlinx.serialization.Serializable

/**
 * The Severity of the log
 */
@Serializable(with = PlatformLogLevelSerializer::class)
@JvmInline
public value class PlatformLogLevel(val level: Int) : Comparable<PlatformLogLevel> {

    companion object {

        val NO_LOG = PlatformLogLevel(0)
        val ERROR = PlatformLogLevel(1)
        val WARN = PlatformLogLevel(2)
        val INFO = PlatformLogLevel(3)
        val DEBUG = PlatformLogLevel(4)
        val VERBOSE = PlatformLogLevel(5)

        /** From the integer level return log level, level 0 for values outside 0..5 */
        fun fromInt(int: Int): PlatformLogLevel = when (int) {
            0 -> PlatformLogLevel(0)
            1 -> PlatformLogLevel(1)
            2 -> PlatformLogLevel(2)
            3 -> PlatformLogLevel(3)
            4 -> PlatformLogLevel(4)
            5 -> PlatformLogLevel(5)
            else -> PlatformLogLevel(0)
        }
    }

    val value: Int
        get() = level

    /**
     * Ordering follows the raw number, so ERROR(1) compares below VERBOSE(5).
     */
    override fun compareTo(other: PlatformLogLevel): Int {
        return level.compareTo(other.level)
    }
}
