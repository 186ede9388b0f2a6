/*
 * Defines a closed set of node kinds that kotlinx.serialization encodes and decodes
 * polymorphically, each wrapping a model typed with WhenPredicate. Container kinds take this same
 * sealed type as their child parameter, so whole trees are built from these nine kinds alone.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NonInteractableChildren {
    /**
     * The SerialName string, not the Kotlin class name, is the discriminator value written and
     * read, so renaming a class keeps the wire format while changing this string breaks existing
     * payloads.
     */
    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : NonInteractableChildren()

    /**
     * Row, Column, ZStack and When hold children of this sealed type, so every nested node stays
     * within this set.
     */
    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()
}
