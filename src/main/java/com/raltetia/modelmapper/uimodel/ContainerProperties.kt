package com.raltetia.modelmapper.uimodel

import androidx.compose.ui.unit.Dp

/**
 * How a container places its children (justifyContent, alignItems, gap) and how it places itself in
 * its parent (alignSelf, weight). Properties the layout leaves out are null.
 */
data class ContainerProperties(
    val justifyContent: ArrangementUiModel? = null,
    val alignItems: AlignmentUiModel? = null,
    val gap: Dp? = null,
    val alignSelf: AlignmentUiModel? = null,
    val weight: Float? = null,
)
