/*
 * Converts string font attributes into Compose font values, falling back to W400 weight and Normal
 * style for anything unrecognized.
 */
package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Each range rounds down to its hundred, e.g. "450" gives W400 and "150" gives W100; negatives or
 * values of 1000 and up give W400.
 */
internal fun transformFontWeight(fontWeight: String): FontWeight =
    try {
        val weight = fontWeight.toInt()
        when {
            weight in 0..199 -> FontWeight.W100
            weight in 200..299 -> FontWeight.W200
            weight in 300..399 -> FontWeight.W300
            weight in 400..499 -> FontWeight.W400
            weight in 500..599 -> FontWeight.W500
            weight in 600..699 -> FontWeight.W600
            weight in 700..799 -> FontWeight.W700
            weight in 800..899 -> FontWeight.W800
            weight in 900..999 -> FontWeight.W900
            else -> FontWeight.W400
        }
    } catch (e: Exception) {
        // Non-numeric input such as "bold" makes toInt throw NumberFormatException, which lands
        // here.
        FontWeight.W400
    }

internal fun transformFontStyle(fontStyle: String): FontStyle =
    when (fontStyle.lowercase()) {
        "italic" -> FontStyle.Italic
        else -> FontStyle.Normal
    }
