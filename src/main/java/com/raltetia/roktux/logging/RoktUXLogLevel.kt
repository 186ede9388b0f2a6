package com.raltetia.roktux.logging

/**
 * The UI library's log levels, in the same order as the SDK's: a message is emitted when the
 * current level's priority is at or below the message's, so NONE silences everything.
 */
enum class RoktUXLogLevel(val priority: Int) {
    VERBOSE(0),
    DEBUG(1),
    INFO(2),
    WARNING(3),
    ERROR(4),
    NONE(5),
}
