/*
 * Decides whether one tracked event's attributes satisfy a single campaign attribute filter fixed
 * at construction. evaluate handles the missing-attributes and missing-key cases itself. It then
 * builds a type-specific Evaluator from the filter's dataType and gives it only the JSON value
 * stored under the filter's name. Finally it inverts that result when the filter is negated.
 */
package com.moengage.condition.evaluator.internal

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.BoolEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DateEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleEvaluator
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.evaluators.StringArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringEvaluator
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedDataType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import kotlinx.serialization.json.JsonObject

public class FilterConditionEvaluator(private val campaignAttributeFilter: AttributeFilter) {
    private val tag = "ConditionEvaluator_FilterConditionEvaluator"

    /**
     * Evaluates if attributes thrown by tracked event satisfy the filter attribute.
     * @return [Boolean]
     */
    public fun evaluate(trackedEventAttributes: JsonObject?): Boolean {
        LoggerHandler.log { "$tag evaluate(): $trackedEventAttributes" }

        // With no attributes at all, a negated filter passes and a plain one fails, whatever the
        // operator.
        if (trackedEventAttributes == null) {
            LoggerHandler.log { "$tag evaluate(): tracked attribute filter null with negate ${campaignAttributeFilter.negate}" }
            return campaignAttributeFilter.negate // return based on negate value
        }

        val value = trackedEventAttributes[campaignAttributeFilter.name]

        // When the key is absent, only a negated EXISTS filter passes. Every other case returns
        // false here, without the negate flip applied below.
        if (value == null) {
            LoggerHandler.log { "$tag evaluate(): no value exist for ${campaignAttributeFilter.name}" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS && campaignAttributeFilter.negate
        }

        var isFilterSatisfied = false

        // A null dataType leaves isFilterSatisfied false, so such a filter fails when plain and
        // passes when negated.
        campaignAttributeFilter.dataType?.let {
            isFilterSatisfied = getDataTypeEvaluator(it).evaluate(
                campaignAttributeFilter = campaignAttributeFilter,
                trackedEventAttributes = value
            )
        }
        LoggerHandler.log { "$tag evaluate(): isFilterSatisfied = $isFilterSatisfied, negate = ${campaignAttributeFilter.negate}" }

        // Negation is applied once, after the type evaluator: for example, a true EQUAL_TO result
        // becomes false when negate is set.
        return if (campaignAttributeFilter.negate) !isFilterSatisfied else isFilterSatisfied
    }

    private fun getDataTypeEvaluator(type: SupportedDataType): Evaluator {
        // Each call builds a new evaluator. The when has no else branch, so a new
        // SupportedDataType value needs its own branch here or this will not compile.
        return when (type) {
            SupportedDataType.STRING -> {
                StringEvaluator()
            }

            SupportedDataType.BOOL -> {
                BoolEvaluator()
            }

            SupportedDataType.DOUBLE -> {
                DoubleEvaluator()
            }

            SupportedDataType.ARRAY_STRING -> {
                StringArrayEvaluator()
            }

            SupportedDataType.ARRAY_DOUBLE -> {
                DoubleArrayEvaluator()
            }

            SupportedDataType.DATE -> {
                DateEvaluator()
            }
        }
    }
}
