/*
 * Serializable bottom sheet style blocks for the sheet and its wrapper; neither list has a
 * default, so decoding requires both.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BottomSheetElements(
    val own: List<BasicStateStylingBlock<BottomSheetStyles>>,
    val wrapper: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>
)
