/*
 * Names one font by its PostScript name, weight and style.
 */
package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

data class TypefaceFontItem(
    val fontPostScriptName: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
)
