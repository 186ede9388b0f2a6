/*
 * Wraps one Boolean and reports whether it equals an expected value.
 */
package com.moengage.condition.evaluator.internal.model.datatype

internal class BoolDataType(private val value: Boolean) {

    fun isEqual(expected: Boolean): Boolean {
        return value == expected
    }
}
