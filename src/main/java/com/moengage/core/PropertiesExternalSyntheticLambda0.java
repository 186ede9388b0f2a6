/*
 * Supplies values on demand through Function0: invoke uses classId to return either a fixed log
 * message for property handling and the condition evaluators, or a serializer for one of the
 * condition-evaluator enums. Ids 0 to 19 and 28 give message text, ids 20 to 27 give serializers,
 * and any other id gives the user-attribute ISO-date message. Each enum serializer built here
 * pairs the enum's constants, in declaration order, with the wire names at the same array
 * positions.
 */
package com.moengage.core;

import com.moengage.condition.evaluator.internal.model.ArrayFilterType;
import com.moengage.condition.evaluator.internal.model.DateValueType;
import com.moengage.condition.evaluator.internal.model.SupportedDataType;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

public final class PropertiesExternalSyntheticLambda0 implements Function0 {
    /**
     * Selects the returned value; it is set at construction and never changed.
     */
    public final int classId;

    public PropertiesExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // Messages are grouped by evaluator: 1 and 2 for overall filter evaluation, 3 and 4 for
        // bool, 5 to 7 for date, 8 to 11 for double array, 12 to 14 for double, 15 to 17 for
        // string array, 18 and 19 for string.
        switch (classId) {
            case 0:
                return "Core_Properties addAttribute() : ";
            case 1:
                return "ConditionEvaluator_ConditionEvaluator evaluateFilters(): success";
            case 2:
                return "ConditionEvaluator_ConditionEvaluator evaluateFilters(): failed, no matching attribute";
            case 3:
                return "ConditionEvaluator_BoolEvaluator evaluate(): filter value is null";
            case 4:
                return "ConditionEvaluator_BoolEvaluator evaluate(): operator not supported";
            case 5:
                return "ConditionEvaluator_DateEvaluator evaluate(): valueType can't be null for date type";
            case 6:
                return "ConditionEvaluator_DateEvaluator evaluate(): value1 can't be null for between operator";
            case 7:
                return "ConditionEvaluator_DateEvaluator evaluate(): operator not supported";
            case 8:
                return "ConditionEvaluator_DoubleArrayEvaluator evaluate(): filter value or arrayFilterType is null";
            case 9:
                return "ConditionEvaluator_DoubleArrayEvaluator evaluate(): tracked value is empty";
            case 10:
                return "ConditionEvaluator_DoubleArrayEvaluator evaluate(): value1 can't be null for between operator";
            case 11:
                return "ConditionEvaluator_DoubleArrayEvaluator evaluate(): operator not supported";
            case 12:
                return "ConditionEvaluator_DoubleEvaluator evaluate(): filter value is null";
            case 13:
                return "ConditionEvaluator_DoubleEvaluator evaluate(): value1 can't be null for between operator";
            case 14:
                return "ConditionEvaluator_DoubleEvaluator evaluate(): operator not supported";
            case 15:
                return "ConditionEvaluator_StringArrayEvaluator evaluate(): filter value or caseSensitive or arrayFilterType is null";
            case 16:
                return "ConditionEvaluator_StringArrayEvaluator evaluate(): tracked value is empty";
            case 17:
                return "ConditionEvaluator_StringArrayEvaluator evaluate(): operator not supported";
            case 18:
                return "ConditionEvaluator_StringEvaluator evaluate(): caseSensitive or value is null";
            case 19:
                return "ConditionEvaluator_StringEvaluator evaluate(): operator not supported";
            case 20:
                // Each call builds a new serializer. The names pair with ArrayFilterType.values()
                // by position, so the first constant reads and writes as any_of and the second as
                // all_of; the annotation array needs one null slot per constant.
                return EnumsKt.createAnnotatedEnumSerializer("com.moengage.condition.evaluator.internal.model.ArrayFilterType",
                        ArrayFilterType.values(), new String[]{"any_of", "all_of"}, new Annotation[][]{null, null});
            case 21:
                // Ids 21 to 24 call each enum's companion serializer() and do not build a
                // serializer here.
                return DateValueType.Companion.serializer();
            case 22:
                return SupportedOperator.Companion.serializer();
            case 23:
                return SupportedDataType.Companion.serializer();
            case 24:
                return ArrayFilterType.Companion.serializer();
            case 25:
                // Three names for three constants, matched in order to DateValueType.values():
                // relative_past, relative_future and absolute.
                return EnumsKt.createAnnotatedEnumSerializer("com.moengage.condition.evaluator.internal.model.DateValueType",
                        DateValueType.values(), new String[]{"relative_past", "relative_future", "absolute"},
                        new Annotation[][]{null, null, null});
            case 26:
                // Six wire names cover string, double, bool, date-time and the two array kinds.
                // The names array and the annotations array must both have one slot per constant.
                return EnumsKt.createAnnotatedEnumSerializer("com.moengage.condition.evaluator.internal.model.SupportedDataType",
                        SupportedDataType.values(),
                        new String[]{"string", "double", "bool", "datetime", "array_string", "array_double"},
                        new Annotation[][]{null, null, null, null, null, null});
            case 27:
                // Nineteen operator names, each paired by position with
                // SupportedOperator.values(). Adding or reordering a constant without changing
                // this list shifts every later name.
                return EnumsKt.createAnnotatedEnumSerializer("com.moengage.condition.evaluator.internal.model.SupportedOperator",
                        SupportedOperator.values(),
                        new String[]{"is", "lessThan", "greaterThan", "between", "in", "exists", "contains",
                        "containsInTheFollowing", "startsWith", "startsWithInTheFollowing", "endsWith",
                        "endsWithInTheFollowing", "inTheLast", "inTheNext", "after", "before", "on", "today", "empty"},
                        new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null});
            case 28:
                return "Core_Properties processObjectAttribute() : ";
            // Any id outside 0 to 28, including a negative one, ends up here.
            default:
                return "Core_MoEAnalyticsHelper setUserAttributeISODate() : ";
        }
    }

    public PropertiesExternalSyntheticLambda0(Object owner, int classId) {
        this.classId = classId;
    }
}
