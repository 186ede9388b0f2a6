/*
 * Returns a rebuilt layout tree in which every own-modifier block that the predicate accepts has
 * its default style given the new height. Column, row and box nodes are copied with their children
 * transformed recursively, and any other node is returned unchanged.
 */
package com.raltetia.roktux.extensions

import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.UiModifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The node and its containers' children with [height] in each style block that [matches]. */
fun LayoutSchemaUiModel.transformHeightForAllMatching(
    matches: (UiModifier) -> Boolean,
    height: HeightUiModel,
): LayoutSchemaUiModel {
    // A null modifier list stays null, and a matching block with no default style is kept as it
    // is.
    fun ImmutableList<UiModifier>?.withHeight() =
        this?.map { block -> if (matches(block)) block.copy(default = block.default?.copy(height = height)) else block }?.toImmutableList()
    fun ImmutableList<LayoutSchemaUiModel>.transformAll() =
        map { it.transformHeightForAllMatching(matches, height) }.toImmutableList()
    // Only these three container types are descended into, so a container nested under any other
    // node type is left untouched.
    return when (this) {
        is LayoutSchemaUiModel.ColumnUiModel -> copy(children = children.transformAll(), ownModifiers = ownModifiers.withHeight())
        is LayoutSchemaUiModel.RowUiModel -> copy(children = children.transformAll(), ownModifiers = ownModifiers.withHeight())
        is LayoutSchemaUiModel.BoxUiModel -> copy(children = children.transformAll(), ownModifiers = ownModifiers.withHeight())
        else -> this
    }
}
