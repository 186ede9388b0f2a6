/*
 * Applies a numeric check to every element of a list of DoubleDataType values and merges the
 * results by ArrayFilterType. All four methods run the same loop and delegate to the element's
 * method of the same name. ALL_OF returns false at the first element that fails, and ANY_OF
 * returns true at the first that passes, so later elements go unchecked. If the loop ends without
 * returning, the result is true only for ALL_OF.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

internal class DoubleArrayDataType(val value: List<DoubleDataType>) {

    fun isEqual(value: Double, filterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (filterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isEqual(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isEqual(value)) return true
                }
            }
        }
        // Reached under ALL_OF only when no element failed, and under ANY_OF only when none
        // passed. An empty list therefore gives true for ALL_OF and false for ANY_OF.
        return filterType == ArrayFilterType.ALL_OF
    }

    fun isLessThan(value: Double, filterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (filterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isLessThan(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isLessThan(value)) return true
                }
            }
        }
        return filterType == ArrayFilterType.ALL_OF
    }

    fun isGreaterThan(value: Double, filterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (filterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isGreaterThan(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isGreaterThan(value)) return true
                }
            }
        }
        return filterType == ArrayFilterType.ALL_OF
    }

    /**
     * lower and upper pass unchanged to each element's isInBetween, which decides whether the
     * bounds themselves count.
     */
    fun isInBetween(lower: Double, upper: Double, filterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (filterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isInBetween(lower, upper)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isInBetween(lower, upper)) return true
                }
            }
        }
        return filterType == ArrayFilterType.ALL_OF
    }
}
