/*
 * Builds a log message only when invoke() is called, rendering the campaign filter condition and
 * the tracked event attributes into one string whose prefix depends on classId.
 */
package com.moengage.condition.evaluator;


import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonObject;

public final class ConditionEvaluationLogMessage implements Function0 {
    public final /* synthetic */ int $classId;
    public final /* synthetic */ JsonObject $campaignFilterCondition;

    public final /* synthetic */ JsonObject $trackedEventAttributes;

    public ConditionEvaluationLogMessage(ConditionEvaluator owner, JsonObject campaignFilterCondition, JsonObject trackedEventAttributes, int classId) {
        this.$classId = classId;
        this.$campaignFilterCondition = campaignFilterCondition;
        this.$trackedEventAttributes = trackedEventAttributes;
    }

    @Override
    public final Object invoke() {
        // Only classId 0 yields the evaluate() wording; every other value, negative or large,
        // falls through to the evaluateFilters() wording.
        switch (this.$classId) {
            case 0:
                return "ConditionEvaluator_ConditionEvaluator evaluate(): campaignFilterCondition = " + this.$campaignFilterCondition + ", trackedEventAttributes = " + this.$trackedEventAttributes;
            default:
                return "ConditionEvaluator_ConditionEvaluator evaluateFilters(): campaignFilter = " + this.$campaignFilterCondition + ", trackedEventAttribute = " + this.$trackedEventAttributes;
        }
    }
}
