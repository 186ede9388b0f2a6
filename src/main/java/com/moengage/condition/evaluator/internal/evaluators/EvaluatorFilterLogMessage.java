/*
 * Supplies a deferred log message that names one of the typed condition evaluators and appends the
 * filter being evaluated, building the string only when invoke() is called.
 */
package com.moengage.condition.evaluator.internal.evaluators;


import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElement;

public final class EvaluatorFilterLogMessage implements Function0 {

    public final /* synthetic */ int $classId;
    public final /* synthetic */ JsonElement $filter;

    public EvaluatorFilterLogMessage(Evaluator evaluator, JsonElement filter, int classId) {
        this.$classId = classId;
        this.$filter = filter;
    }

    @Override
    public final Object invoke() {
        String prefix;
        // classId 0 to 4 pick the bool, date, double array, double and string array prefixes; any
        // other value gets the string prefix, so 7 renders as the StringEvaluator message.
        switch (this.$classId) {
            case 0:
                prefix = "ConditionEvaluator_BoolEvaluator evaluate(): ";
                break;
            case 1:
                prefix = "ConditionEvaluator_DateEvaluator evaluate(): ";
                break;
            case 2:
                prefix = "ConditionEvaluator_DoubleArrayEvaluator evaluate(): ";
                break;
            case 3:
                prefix = "ConditionEvaluator_DoubleEvaluator evaluate(): ";
                break;
            case 4:
                prefix = "ConditionEvaluator_StringArrayEvaluator evaluate(): ";
                break;
            default:
                prefix = "ConditionEvaluator_StringEvaluator evaluate(): ";
                break;
        }
        return prefix + this.$filter;
    }
}
