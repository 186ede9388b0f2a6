/*
 * Declares mutable string-keyed maps of typefaces and font descriptions, plus a call that returns
 * Compose FontFamily objects by name.
 */
package com.raltetia.common.api

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import java.lang.ref.WeakReference

interface FontFamilyStore {
    /**
     * Typefaces are held through WeakReference, so an entry's value can become null once nothing
     * else references that typeface.
     */
    var partnerTypefaceMap: Map<String, WeakReference<Typeface>>
    var partnerTypefaceFonts: Map<String, List<TypefaceFontItem>>
    var partnerAssetFonts: Map<String, List<AssetFontItem>>
    var fontFamilyToFonts: Map<String, List<FontItem>>
    var fontNameToFontPostScriptNameMap: Map<String, String>

    fun getAllFontFamilies(context: Context): Map<String, FontFamily>
}
