/*
 * Turns style and weight strings into Compose FontStyle and FontWeight values. JvmName places
 * these functions in the FontFamilyStoreImplKt class on the JVM.
 */
@file:JvmName("FontFamilyStoreImplKt")

package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The match ignores case, so "ITALIC" gives Italic. Any other text, including "oblique", gives
 * Normal.
 */
internal fun transformFontStyle(fontStyle: String) =
    when (fontStyle.lowercase()) {
        "italic" -> FontStyle.Italic
        else -> FontStyle.Normal
    }

/**
 * Rounds down to the hundred, with 0..199 mapped to W100. For example, "650" gives W600. Negative
 * numbers, values above 999 and non-numeric text such as "bold" give W400.
 */
internal fun transformFontWeight(fontWeight: String) = try {
    with(fontWeight.toInt()) {
        when {
            in 0..199 -> FontWeight.W100
            in 200..299 -> FontWeight.W200
            in 300..399 -> FontWeight.W300
            in 400..499 -> FontWeight.W400
            in 500..599 -> FontWeight.W500
            in 600..699 -> FontWeight.W600
            in 700..799 -> FontWeight.W700
            in 800..899 -> FontWeight.W800
            in 900..999 -> FontWeight.W900
            else -> FontWeight.W400
        }
    }
} catch (e: Exception) {
    FontWeight.W400
}
