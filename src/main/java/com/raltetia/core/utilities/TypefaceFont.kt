/*
 * Wraps an already loaded Typeface as a Compose AndroidFont with the Blocking strategy, so Compose
 * gets it synchronously through TypefaceFontLoader. Weight and style tell Compose which member of
 * a family this font matches.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

@OptIn(ExperimentalTextApi::class)
internal class TypefaceFont internal constructor(
    internal val typeface: Typeface,
    override val weight: FontWeight,
    override val style: FontStyle
) :
    AndroidFont(FontLoadingStrategy.Blocking, TypefaceFontLoader, FontVariation.Settings())
