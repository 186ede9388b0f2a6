package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * One placement of an experience: where it goes ([targetElementSelector]), its outer layout and
 * the slots whose offers it shows.
 */
data class PluginModel(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val instanceGuid: String,
    val token: String,
    val outerLayout: LayoutSchemaUiModel?,
    val slots: ImmutableList<SlotModel>,
    /** The smallest screen width (dp) of each breakpoint, in ascending order: the order of a node's style blocks. */
    val breakpoints: ImmutableList<Float> = persistentListOf(),
)
