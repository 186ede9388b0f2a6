package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

/**
 * Each check applies one string comparison to every element. ALL_OF needs all elements to pass,
 * ANY_OF needs one.
 */
internal class StringArrayDataType(private val values: List<StringDataType>) {
    fun getValue(): List<StringDataType> = values

    fun isEqual(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        // Exits early: ALL_OF on the first failing element, ANY_OF on the first passing one.
        values.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isEqual(expectedValues)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isEqual(expectedValues)) return true
                }
            }
        }
        // The loop ran to the end without an early exit, so ALL_OF holds and ANY_OF found no
        // match. An empty list gives true for ALL_OF and false for ANY_OF.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun contains(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        values.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.contains(expectedValues)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.contains(expectedValues)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    /**
     * For ["abc", "xbc"] with "a", ANY_OF is true and ALL_OF is false.
     */
    fun startsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        values.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.startsWith(expectedValues)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.startsWith(expectedValues)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun endsWith(expectedValues: String, arrayFilterType: ArrayFilterType): Boolean {
        values.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.endsWith(expectedValues)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.endsWith(expectedValues)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
