/*
 * Defines a sealed, serializable tree of grouped layouts: column, row and z-stack wrap models
 * whose children are again this type, so layouts nest to any depth, and each SerialName becomes
 * the type discriminator when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class AccessibilityGroupedLayoutChildren {
    /**
     * Each variant keeps its model in one node property, so an encoded variant carries the
     * discriminator plus a node field.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()
}
