/*
 * Builds Compose FontFamily objects from three sources held in replaceable maps: synced font
 * files, partner fonts in app assets, and partner Typeface objects held by weak reference.
 * getAllFontFamilies merges them into one map keyed by family name. It writes synced fonts first,
 * then asset fonts, then typeface fonts, so a later source replaces an earlier family with the
 * same key. A font that throws while being created is left out. A family whose FontFamily
 * construction throws, as on an empty list, becomes FontFamily.Default. The maps should be
 * assigned before the call, because it reads their current values each time.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import com.raltetia.common.api.AssetFontItem
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import com.raltetia.common.api.TypefaceFontItem
import java.lang.ref.WeakReference

internal class FontFamilyStoreImpl : FontFamilyStore {

    /**
     * Typefaces are held weakly, so an entry whose Typeface has been collected contributes no
     * font.
     */
    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> =
        mapOf()

    override var fontNameToFontPostScriptNameMap: Map<String, String> =
        mapOf()

    override var fontFamilyToFonts: Map<String, List<FontItem>> =
        mapOf()

    override var partnerAssetFonts: Map<String, List<AssetFontItem>> =
        mapOf()

    override var partnerTypefaceFonts: Map<String, List<TypefaceFontItem>> =
        mapOf()

    @OptIn(ExperimentalTextApi::class)
    override fun getAllFontFamilies(context: Context): Map<String, FontFamily> {
        val allFonts: MutableMap<String, FontFamily> = mutableMapOf()

        /* Synced Fonts */
        fontFamilyToFonts.mapValues {
            // Each synced family is written straight into allFonts; the map that mapValues returns
            // is not kept.
            allFonts[it.key] = try {
                FontFamily(buildList {
                    it.value.forEach { fontItem ->
                        val res: Font? = try {
                            // Loads from the file that getFilePrivate gives for the PostScript
                            // name, passing weight and style both as Font arguments and as
                            // variation settings. A throw here drops only this font.
                            Font(
                                context.getFilePrivate(fontItem.fontPostscriptName),
                                fontItem.fontWeight,
                                fontItem.fontStyle,
                                FontVariation.Settings(fontItem.fontWeight, fontItem.fontStyle)
                            )
                        } catch (e: Exception) {
                            null
                        }
                        res?.let { add(it) }
                    }
                })
            } catch (e: Exception) {
                FontFamily.Default
            }
        }

        /* Partner Asset Fonts */
        allFonts.putAll(partnerAssetFonts.mapValues { (_, value) ->
            try {
                // Because this putAll runs after the synced loop, an asset family with the same
                // key as a synced one replaces it.
                FontFamily(buildList {
                    value.forEach { fontAssetItem ->
                        val res: Font? = try {
                            // Reads from the app's AssetManager at assetPath. A throw while
                            // creating the font drops only this font.
                            Font(
                                assetManager = context.assets,
                                path = fontAssetItem.assetPath,
                                weight = fontAssetItem.fontWeight,
                                style = fontAssetItem.fontStyle,
                            )
                        } catch (e: Exception) {
                            null
                        }
                        res?.let { add(it) }
                    }
                })
            } catch (e: Exception) {
                FontFamily.Default
            }
        })

        /* Partner Typeface Fonts */
        allFonts.putAll(partnerTypefaceFonts.mapValues { (_, value) ->
            try {
                FontFamily(buildList {
                    value.forEach { fontTypefaceItem ->
                        val res: Font? = try {
                            // A missing map entry or a cleared weak reference gives null, so the
                            // font is skipped without an exception.
                            partnerTypefaceMap[fontTypefaceItem.fontPostScriptName]?.get()?.let {
                                TypefaceFont(
                                    typeface = it,
                                    weight = fontTypefaceItem.fontWeight,
                                    style = fontTypefaceItem.fontStyle
                                )
                            }
                        } catch (e: Exception) {
                            null
                        }
                        res?.let { add(it) }
                    }
                })
            } catch (e: Exception) {
                FontFamily.Default
            }
        })

        // The families are rebuilt and a new map is returned on every call.
        return allFonts
    }
}
