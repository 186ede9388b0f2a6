/*
 * Bundles one experience's session, token, optional page, placement context, untyped plugin list
 * and options.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

data class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContextModel,
    val plugins: ImmutableList<*>,
    val options: OptionsModel,
)
