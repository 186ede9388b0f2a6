/*
 * Gives Compose the Typeface stored in a TypefaceFont. The suspend path delegates to the blocking
 * one, since no loading is needed.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont

@OptIn(ExperimentalTextApi::class)
internal object TypefaceFontLoader : AndroidFont.TypefaceLoader {
    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface {
        return loadBlocking(context, font)
    }

    override fun loadBlocking(context: Context, font: AndroidFont): Typeface {
        // The cast throws ClassCastException if any other kind of AndroidFont is passed in.
        font as TypefaceFont
        return font.typeface
    }
}
