package com.raltetia.roktux.component

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel

/**
 * The node whose container properties (weight, self alignment) place this one in its parent: a
 * When node only gates what it wraps, so its first child is placed for it.
 */
fun LayoutSchemaUiModel.findWrappedChild(): LayoutSchemaUiModel =
    (this as? LayoutSchemaUiModel.WhenUiModel)?.children?.firstOrNull()?.findWrappedChild() ?: this

/**
 * How many offers a distribution shows at once at [breakpointIndex] (the last breakpoint's count
 * beyond the list, one without a list), never more than the offers there are.
 */
fun getViewableItems(breakpointIndex: Int, viewableItems: List<Int>?, lastOfferIndex: Int): Int {
    val count = viewableItems?.getOrNull(breakpointIndex) ?: viewableItems?.lastOrNull() ?: 1
    return count.coerceIn(1, (lastOfferIndex + 1).coerceAtLeast(1))
}
