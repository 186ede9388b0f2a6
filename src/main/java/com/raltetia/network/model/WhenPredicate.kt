/*
 * Represents a closed set of condition kinds, each subclass wrapping exactly one predicate object
 * of its own type. kotlinx.serialization encodes and decodes them polymorphically, using each
 * subclass's SerialName as the class discriminator value that picks which variant to build.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serializer learns every subclass at compile time, so no
 * polymorphic module registration is needed.
 */
@Serializable
sealed class WhenPredicate {
    /**
     * Decoding matches on these serial names, so renaming a string breaks existing payloads while
     * renaming the Kotlin class does not.
     */
    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(val predicate: DarkModePredicate) : WhenPredicate()

    @Serializable
    @SerialName("DomainState")
    data class DomainState(val predicate: LayoutSchemaDomainStatePredicate) : WhenPredicate()

    @Serializable
    @SerialName("CustomState")
    data class CustomState(val predicate: CustomStatePredicate) : WhenPredicate()

    @Serializable
    @SerialName("Position")
    data class Position(val predicate: PositionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Placeholder")
    data class Placeholder(val predicate: PlaceholderPredicate) : WhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    data class CreativeCopy(val predicate: CreativeCopyPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(val predicate: ProgressionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("StaticString")
    data class StaticString(val predicate: StaticStringPredicate) : WhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(val predicate: StaticBooleanPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(val predicate: BreakpointPredicate) : WhenPredicate()
}
