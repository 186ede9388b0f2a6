/*
 * Resolves a stored string to a local date-time and compares it with other date-times by calendar
 * date alone, ignoring time of day. The value getter recomputes on every read, using currentTime
 * fixed at construction and the system default time zone.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.DateValueType
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

internal class DateTimeDataType(
    value: String,
    private val valueType: DateValueType,
    private val currentTime: Instant = Clock.System.now()
) {
    private val rawValue: String = value

    // For PAST and FUTURE the value is a day offset from currentTime, for ABSOLUTE an ISO-8601 instant.
    val value: LocalDateTime
        get() = when (valueType) {
        // toInt throws on a non-integer offset, as Instant.parse does below on a malformed
        // instant.
        DateValueType.PAST -> currentTime
            .minus(rawValue.toInt(), DateTimeUnit.DAY, TimeZone.currentSystemDefault())
            .toLocalDateTime(TimeZone.currentSystemDefault())

        DateValueType.FUTURE -> currentTime
            .plus(rawValue.toInt(), DateTimeUnit.DAY, TimeZone.currentSystemDefault())
            .toLocalDateTime(TimeZone.currentSystemDefault())

        DateValueType.ABSOLUTE -> Instant.parse(rawValue).toLocalDateTime(TimeZone.currentSystemDefault())
    }

    fun on(expected: LocalDateTime): Boolean {
        return value.date == expected.date
    }

    fun after(lowerRange: LocalDateTime): Boolean {
        return value.date > lowerRange.date
    }

    fun before(upperRange: LocalDateTime): Boolean {
        return value.date < upperRange.date
    }

    fun isBetween(lowerRange: LocalDateTime, upperRange: LocalDateTime): Boolean {
        // && binds tighter than ||, so the lower date counts as inside and the upper does not:
        // with bounds on the 1st and 5th, the 1st and 3rd match but the 5th does not.
        return on(lowerRange) || after(lowerRange) && before(upperRange)
    }
}
