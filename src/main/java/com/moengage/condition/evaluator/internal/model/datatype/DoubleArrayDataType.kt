package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

/**
 * Each check applies one comparison to every element. ALL_OF needs all elements to pass, ANY_OF
 * needs one.
 */
internal class DoubleArrayDataType(private val value: List<DoubleDataType>) {
    fun getValue(): List<DoubleDataType> = value

    fun isEqual(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        // Exits early: ALL_OF on the first failing element, ANY_OF on the first passing one.
        value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isEqual(expected)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isEqual(expected)) return true
                }
            }
        }
        // The loop ran to the end without an early exit, so ALL_OF holds and ANY_OF found no
        // match. An empty list gives true for ALL_OF and false for ANY_OF.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * For [1.0, 5.0] against 3.0, ANY_OF is true and ALL_OF is false.
     */
    fun isLessThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isLessThan(expected)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isLessThan(expected)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun isGreaterThan(expected: Double, arrayFilterType: ArrayFilterType): Boolean {
        value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isGreaterThan(expected)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isGreaterThan(expected)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun isInBetween(lowerBound: Double, upperBound: Double, arrayFilterType: ArrayFilterType): Boolean {
        value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isInBetween(lowerBound, upperBound)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isInBetween(lowerBound, upperBound)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
