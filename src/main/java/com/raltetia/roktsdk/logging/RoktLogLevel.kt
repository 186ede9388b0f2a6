/*
 * Defines SDK log levels ordered by an integer priority and maps each one onto the matching UX
 * library level.
 */
package com.raltetia.roktsdk.logging

import com.raltetia.roktux.logging.RoktUXLogLevel

/**
 * Priority rises from 0 for VERBOSE to 5 for NONE as severity increases.
 */
enum class RoktLogLevel(internal val priority: Int) {
    VERBOSE(priority = 0),
    DEBUG(priority = 1),
    INFO(priority = 2),
    WARNING(priority = 3),
    ERROR(priority = 4),
    NONE(priority = 5);

    internal fun toUXLogLevel(): RoktUXLogLevel = when (this) {
        VERBOSE -> RoktUXLogLevel.VERBOSE
        DEBUG -> RoktUXLogLevel.DEBUG
        INFO -> RoktUXLogLevel.INFO
        WARNING -> RoktUXLogLevel.WARNING
        ERROR -> RoktUXLogLevel.ERROR
        NONE -> RoktUXLogLevel.NONE
    }

    companion object {
        /**
         * A priority that matches no level, such as 7 or -1, returns NONE instead of throwing.
         */
        fun fromPriority(priority: Int): RoktLogLevel = 
            entries.find { it.priority == priority } ?: NONE
    }
}
