/*
 * Serializable styles for a bottom sheet wrapper, with container and background both optional and
 * null when absent from the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BottomSheetWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
)
