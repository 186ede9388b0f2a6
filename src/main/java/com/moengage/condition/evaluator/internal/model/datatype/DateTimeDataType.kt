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
    private val value: String,
    private val type: DateValueType,
    private val currentTime: Instant = Clock.System.now()
) {
    // For PAST and FUTURE the value is a day offset from currentTime, for ABSOLUTE an ISO-8601 instant.
    fun getValue(): LocalDateTime = when (type) {
        // Day offset in the system zone, so "3" is three calendar days before currentTime. toInt
        // throws on non-integer text.
        DateValueType.PAST -> currentTime
            .minus(value.toInt(), DateTimeUnit.DAY, TimeZone.currentSystemDefault())
            .toLocalDateTime(TimeZone.currentSystemDefault())

        DateValueType.FUTURE -> currentTime
            .plus(value.toInt(), DateTimeUnit.DAY, TimeZone.currentSystemDefault())
            .toLocalDateTime(TimeZone.currentSystemDefault())

        // Instant.parse throws on text that is not an ISO-8601 instant.
        DateValueType.ABSOLUTE -> Instant.parse(value).toLocalDateTime(TimeZone.currentSystemDefault())
    }

    /**
     * Only the calendar date is compared; time of day is ignored.
     */
    fun on(expected: LocalDateTime): Boolean {
        return getValue().date == expected.date
    }

    fun after(lowerRange: LocalDateTime): Boolean {
        return getValue().date > lowerRange.date
    }

    fun before(upperRange: LocalDateTime): Boolean {
        return getValue().date < upperRange.date
    }

    fun isBetween(lowerRange: LocalDateTime, upperRange: LocalDateTime): Boolean {
        // && binds before ||, so lowerRange is inclusive and upperRange exclusive. A date on
        // lowerRange matches without checking upperRange.
        return on(lowerRange) || after(lowerRange) && before(upperRange)
    }
}
