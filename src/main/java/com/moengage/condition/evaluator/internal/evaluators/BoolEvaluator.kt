/*
 * Checks a boolean attribute against a filter. A missing filter value reduces to an EXISTS test,
 * EQUAL_TO compares both sides as booleans through BoolDataType, and any other operator fails.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.BoolDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

internal class BoolEvaluator : Evaluator {
    private val tag = "ConditionEvaluator_BoolEvaluator"

    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // Without a filter value, only EXISTS can succeed.
        if (campaignAttributeFilter.value == null) {
            LoggerHandler.log { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        return when (campaignAttributeFilter.operator) {
            // Both sides go through jsonPrimitive.boolean, which throws instead of returning false
            // when either value is not a primitive whose content is true or false.
            SupportedOperator.EQUAL_TO -> BoolDataType(trackedEventAttributes.jsonPrimitive.boolean)
                .isEqual(campaignAttributeFilter.value.jsonPrimitive.boolean)

            // EXISTS is true because the caller reaches this evaluator only when the attribute key
            // is present.
            SupportedOperator.EXISTS -> true

            else -> {
                LoggerHandler.log { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
