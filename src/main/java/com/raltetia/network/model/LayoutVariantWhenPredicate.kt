/*
 * Wraps each kind of layout-variant condition in one closed, serializable type, so a condition can
 * be encoded and decoded together with the predicate it holds. Each subclass holds exactly one
 * predicate object, and its @SerialName marks which kind was encoded.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class LayoutVariantWhenPredicate {
    @Serializable
    @SerialName("StaticBoolean")
    public data class StaticBoolean(val predicate: StaticBooleanPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    public data class StaticString(val predicate: StaticStringPredicate) : LayoutVariantWhenPredicate()

    /**
     * This wrapper pins DomainStatePredicate's generic key to LayoutVariantDomainStateKey, so that
     * key type also needs a serializer.
     */
    @Serializable
    @SerialName("DomainState")
    public data class DomainState(val predicate: DomainStatePredicate<LayoutVariantDomainStateKey>) :
        LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    public data class DarkMode(val predicate: DarkModePredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    public data class Breakpoint(val predicate: BreakpointPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Progression")
    public data class Progression(val predicate: ProgressionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Placeholder")
    public data class Placeholder(val predicate: PlaceholderPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    public data class CreativeCopy(val predicate: CreativeCopyPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    public data class CustomState(val predicate: CustomStatePredicate) : LayoutVariantWhenPredicate()

    /**
     * Any new kind needs its own subclass here with a serial name that no sibling already uses.
     */
    @Serializable
    @SerialName("Position")
    public data class Position(val predicate: PositionPredicate) : LayoutVariantWhenPredicate()
}
