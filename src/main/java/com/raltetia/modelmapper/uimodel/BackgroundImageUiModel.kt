/*
 * Pairs a ThemeColorUiModel url with a Compose Alignment and ContentScale to place a background
 * image.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale

data class BackgroundImageUiModel(
    val url: ThemeColorUiModel,
    val position: Alignment,
    val scaleType: ContentScale,
)
