/*
 * Pairs a font asset path with the weight and style it provides.
 */
package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

data class AssetFontItem(
    val assetPath: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
)
