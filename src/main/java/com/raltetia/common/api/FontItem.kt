package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Data class representing a font item.
 *
 * @property fontPostscriptName The PostScript name of the font.
 * @property fontWeight The weight of the font.
 * @property fontStyle The style of the font.
 */
data class FontItem(
    val fontPostscriptName: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
)
