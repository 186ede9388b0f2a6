/*
 * Runs a text check against each StringDataType in a list and merges the outcomes by
 * ArrayFilterType. Each method delegates to the element's method of the same name. All four share
 * one loop shape, so any change to how filter types combine must be made in all four.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.ArrayFilterType

internal class StringArrayDataType(val value: List<StringDataType>) {

    fun isEqual(value: String, arrayFilterType: ArrayFilterType): Boolean {
        // Under ANY_OF the loop stops at the first element whose check passes, and under ALL_OF at
        // the first that fails. For example, under ALL_OF, if the first element fails, false is
        // returned and the rest go unchecked.
        this.value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.isEqual(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.isEqual(value)) return true
                }
            }
        }
        // An empty list never enters the loop, so it yields true under ALL_OF and false under
        // ANY_OF.
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun contains(value: String, arrayFilterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.contains(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.contains(value)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun startsWith(value: String, arrayFilterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.startsWith(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.startsWith(value)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }

    fun endsWith(value: String, arrayFilterType: ArrayFilterType): Boolean {
        this.value.forEach {
            when (arrayFilterType) {
                ArrayFilterType.ALL_OF -> {
                    if (!it.endsWith(value)) return false
                }

                ArrayFilterType.ANY_OF -> {
                    if (it.endsWith(value)) return true
                }
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF
    }
}
