/*
 * Models the closed set of conditions an outer layout's when-clause can carry, with each variant
 * wrapping exactly one predicate object. kotlinx.serialization uses each SerialName as the
 * variant's type name when encoding and decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming any SerialName below changes the serialized form, so existing data using the old name
 * no longer maps to that variant.
 */
@Serializable
sealed class OuterLayoutWhenPredicate {

    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(val predicate: BreakpointPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    data class CustomState(val predicate: CustomStatePredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(val predicate: DarkModePredicate) : OuterLayoutWhenPredicate()

    /**
     * This is the only variant that fixes a type argument, binding its predicate to
     * OuterLayoutDomainStateKey keys.
     */
    @Serializable
    @SerialName("DomainState")
    data class DomainState(
        val predicate: DomainStatePredicate<OuterLayoutDomainStateKey>
    ) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Placeholder")
    data class Placeholder(val predicate: PlaceholderPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(val predicate: ProgressionPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(val predicate: StaticBooleanPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    data class StaticString(val predicate: StaticStringPredicate) : OuterLayoutWhenPredicate()
}
