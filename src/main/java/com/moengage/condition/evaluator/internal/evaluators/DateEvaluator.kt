/*
 * Compares a tracked date attribute with a filter's date or date range. The tracked value is
 * always read as an absolute date, while the filter's value and value1 are read with the filter's
 * own valueType. Operators that need the current moment read the system clock in the default time
 * zone on each call. TODAY and EXISTS need no filter value, the comparison and window operators
 * need value, and BETWEEN also needs value1.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DateTimeDataType
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

internal class DateEvaluator : Evaluator {
    private val tag = "ConditionEvaluator_DateEvaluator"

    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // A null valueType fails every operator, EXISTS included, because it is checked before the
        // operator.
        if (campaignAttributeFilter.valueType == null) {
            LoggerHandler.log { "$tag evaluate(): valueType can't be null for date type" }
            return false
        }

        val trackedValue =
            DateTimeDataType(trackedEventAttributes.jsonPrimitive.content, DateValueType.ABSOLUTE)

        // Without a filter value, TODAY compares against the current local date-time, EXISTS
        // passes, and anything else fails. TODAY with a value set falls to the final else below
        // and fails.
        if (campaignAttributeFilter.value == null) {
            when (campaignAttributeFilter.operator) {
                SupportedOperator.TODAY -> {
                    return trackedValue.on(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
                }

                SupportedOperator.EXISTS -> return true

                else -> return false
            }
        }

        val value = DateTimeDataType(
            value = campaignAttributeFilter.value.jsonPrimitive.content,
            valueType = campaignAttributeFilter.valueType
        ).value

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.BEFORE -> {
                trackedValue.before(value)
            }

            SupportedOperator.AFTER -> {
                trackedValue.after(value)
            }

            SupportedOperator.ON -> {
                trackedValue.on(value)
            }

            // IN_THE_LAST passes the filter date and then now to isBetween; IN_THE_NEXT below
            // passes them in the reverse order.
            SupportedOperator.IN_THE_LAST -> {
                trackedValue.isBetween(value, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
            }

            SupportedOperator.IN_THE_NEXT -> {
                trackedValue.isBetween(
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                    value
                )
            }

            SupportedOperator.BETWEEN -> {
                // value is the lower bound and value1 the upper one, both read with the same
                // valueType.
                if (campaignAttributeFilter.value1 == null) {
                    LoggerHandler.log { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                }

                trackedValue.isBetween(
                    value, DateTimeDataType(
                        value = campaignAttributeFilter.value1.jsonPrimitive.content,
                        valueType = campaignAttributeFilter.valueType
                    ).value
                )
            }

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
