package com.moengage.condition.evaluator.internal.model.datatype

/**
 * Holds one tracked number and compares it with a filter value.
 */
internal class DoubleDataType(val value: Double) {

    fun isEqual(value: Double): Boolean = this.value == value

    fun isLessThan(value: Double): Boolean = this.value < value

    fun isGreaterThan(value: Double): Boolean = this.value > value

    /**
     * Both bounds are inclusive.
     */
    fun isInBetween(lowerValue: Double, upperValue: Double): Boolean = value in lowerValue..upperValue
}
