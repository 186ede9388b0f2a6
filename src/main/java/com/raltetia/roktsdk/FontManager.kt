/*
 * Downloads, caches and registers fonts for the SDK, and keeps a bundled icon font current. Icon
 * setup copies the packaged icon font into private storage once, then asks the repository for a
 * newer copy using the stored ETag, and saves it with its new ETag when one is returned. Font
 * download first purges stored fonts that are no longer requested, then fetches in parallel those
 * without a usable cached file, records their keys in preferences and publishes family and name
 * maps to the shared FontFamilyStore. The partner registration methods write to the same store and
 * merge into the name map, but downloadFonts replaces that map, so calling it afterwards drops the
 * partner name entries. Failures in icon setup and in downloads are posted as font diagnostics
 * instead of being thrown.
 */
package com.raltetia.roktsdk

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.raltetia.common.api.AssetFontItem
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import com.raltetia.common.api.TypefaceFontItem
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.core.utilities.transformFontStyle
import com.raltetia.core.utilities.transformFontWeight
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktFontRepository
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The name a font is saved and matched under: its PostScript name, or its font name without one.
 */
internal fun fontPostScriptNameOrFontName(fontItem: FontItemModel): String =
    fontItem.fontPostScriptName ?: fontItem.fontName

/**
 * Keeps no mutable state of its own: keys, ETags and timestamps persist through preferenceUtil,
 * font files through assetUtil, and results are published to fontFamilyStore.
 */
internal class FontManager(
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceUtil: PreferenceUtil,
    private val assetUtil: AssetUtil,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
    private val fontRepository: RoktFontRepository,
    private val fontFamilyStore: FontFamilyStore,
    private val diagnosticRepository: RoktDiagnosticRepository,
) {
    /**
     * Runs on ioDispatcher. Any exception is caught and posted as a diagnostic, so callers never
     * see it and the stored ETag stays unchanged. This covers the IllegalArgumentException thrown
     * on a failed save and the requireNotNull failures on a missing stream or ETag.
     */
    public suspend fun setUpRoktIcons(): Unit =
        withContext(ioDispatcher) {
            try {
                // copyRoktIcons runs first so that a stored ETag exists for the request made by
                // updateRoktIcons.
                copyRoktIcons()
                val iconModel: IconItemModel = updateRoktIcons()
                // Only an Updated status carries new content; any other status leaves the local
                // file as it is.
                if (iconModel.updatedStatus == UpdateStatusModel.Updated) {
                    val iconStream: InputStream =
                        requireNotNull(iconModel.fontInputStream) {
                            "Required value was null."
                        }

                    if (assetUtil.saveFilePrivate(ROKT_ICONS, iconStream)) {
                        val newETag: String = requireNotNull(iconModel.eTag) { "Required value was null." }
                        // The ETag is stored only after the file was written, so a failed write
                        // keeps the old ETag and the next call asks again.
                        preferenceUtil.saveString(ROKT_ICONS, newETag)
                    } else {
                        throw IllegalArgumentException()
                    }
                }
            } catch (exception: Exception) {
                invalidateAndPostDiagnostic(exception)
            }
        }

    /**
     * Fonts are saved and tracked under fontPostScriptNameOrFontName. The returned map holds only
     * fonts that have a PostScript name, keyed by font name; when two items share a font name, the
     * last one wins.
     */
    @SuppressLint("CheckResult")
    public suspend fun downloadFonts(fonts: List<FontItemModel>): Map<String, String> =
        withContext(ioDispatcher) {
            // Runs before the download check, so stale entries are already gone from
            // KEY_DOWNLOADED_FONTS when isFontDownloadRequired reads it.
            deleteUnusedFonts(fonts)
            val cachedFonts = mutableSetOf<String>()

            runCatching {
                cachedFonts.addAll(
                    coroutineScope {
                        // A font is fetched only if its cache entry is missing or unusable and the
                        // system has no family of that name. Each download runs as its own async
                        // child. If one throws, awaitAll rethrows, coroutineScope cancels the
                        // others and cachedFonts stays empty for this call.
                        fonts
                            .filter { fontItem ->
                                isFontDownloadRequired(fontItem) &&
                                    !Utils.isFontFamilyAvailableInSystem(fontPostScriptNameOrFontName(fontItem))
                            }.map { fontItem ->
                                async {
                                    downloadFont(fontItem)
                                }
                            }.awaitAll()
                            .toSet()
                    },
                )
            }.onFailure { exception ->
                invalidateAndPostDiagnostic(exception)
            }

            // The keys of fonts downloaded in this call are added to the stored set. Nothing is
            // written before initialisation or when no download succeeded.
            if (roktSdkConfig.initState == InitState.INITIALZED && cachedFonts.isNotEmpty()) {
                // Maps the returned names back to items. Two items that share a save name both
                // match, for example regular and bold items with the same font name and no
                // PostScript name.
                val successFonts: List<FontItemModel> =
                    fonts.filter { fontItem: FontItemModel -> cachedFonts.contains(fontPostScriptNameOrFontName(fontItem)) }
                val cacheSet: Set<String> =
                    successFonts
                        .map { fontItem ->
                            getFontKey(fontItem)
                        }.toSet()
                // Takes the union with the stored set, so keys recorded by earlier calls are kept.
                preferenceUtil.saveStringSet(KEY_DOWNLOADED_FONTS, preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS) + cacheSet)
            }

            // Built from all requested fonts, whether they were downloaded, already cached, found
            // in the system or failed. It replaces the previous value entirely.
            fontFamilyStore.fontFamilyToFonts = (
                fonts
                    .groupBy { it.fontName }
                    .mapValues { (_, fontItemModels) ->
                        fontItemModels.map { fontItemModel ->
                            FontItem(
                                fontPostscriptName = fontPostScriptNameOrFontName(fontItemModel),
                                fontWeight = transformFontWeight(fontItemModel.fontWeight),
                                fontStyle = transformFontStyle(fontItemModel.fontStyle.value),
                            )
                        }
                    }
            )

            // Replaces the map, discarding any entries merged earlier by the partner registration
            // methods.
            fontFamilyStore.fontNameToFontPostScriptNameMap = (
                fonts
                    .filter { it.fontPostScriptName != null }
                    .associate { it.fontName to requireNotNull(it.fontPostScriptName) }
            )

            fontFamilyStore.fontNameToFontPostScriptNameMap
        }

    /**
     * Registers partner fonts that ship as assets.
     *
     * Each font in [partnerFonts] is paired with its file path from [fontFilePathMap],
     * looked up by PostScript name (or font name). Fonts without a path are skipped and
     * font families left without any font are dropped before the result is stored in
     * [FontFamilyStore].
     */
    public fun registerPartnerFonts(
        partnerFonts: List<FontItemModel>,
        fontFilePathMap: Map<String, String>,
    ) {
        // A family whose items all lack a path in fontFilePathMap ends as an empty list and is
        // removed by filterValues. A family with two items but a path for only one keeps a single
        // AssetFontItem.
        val assetFonts = partnerFonts
            .groupBy { it.fontName }
            .mapValues { (_, items) ->
                items.mapNotNull { fontItemModel ->
                    val assetPath = fontFilePathMap[fontPostScriptNameOrFontName(fontItemModel)] ?: return@mapNotNull null
                    AssetFontItem(
                        assetPath = assetPath,
                        fontWeight = transformFontWeight(fontItemModel.fontWeight),
                        fontStyle = transformFontStyle(fontItemModel.fontStyle.value),
                    )
                }
            }
            .filterValues { it.isNotEmpty() }
        // Replaces any earlier partner asset fonts rather than adding to them.
        fontFamilyStore.partnerAssetFonts = (assetFonts)

        // Merge the partner fontName → postScriptName entries into the existing map;
        // new entries overwrite existing ones.
        val partnerNameMap = partnerFonts
            .filter { it.fontPostScriptName != null }
            .associate { it.fontName to requireNotNull(it.fontPostScriptName) }
        fontFamilyStore.fontNameToFontPostScriptNameMap = (
            fontFamilyStore.fontNameToFontPostScriptNameMap + partnerNameMap
        )
    }

    /**
     * Registers partner fonts that are provided as typefaces. Mirrors [registerPartnerFonts]
     * but stores the fonts via [FontFamilyStore.setPartnerTypefaceFonts].
     */
    public fun registerPartnerTypefaceFonts(partnerFonts: List<FontItemModel>) {
        // Unlike registerPartnerFonts there is no path lookup, so every item is kept and no family
        // is dropped.
        val typefaceFonts = partnerFonts
            .groupBy { it.fontName }
            .mapValues { (_, items) ->
                items.map { fontItemModel ->
                    TypefaceFontItem(
                        fontPostScriptName = fontPostScriptNameOrFontName(fontItemModel),
                        fontWeight = transformFontWeight(fontItemModel.fontWeight),
                        fontStyle = transformFontStyle(fontItemModel.fontStyle.value),
                    )
                }
            }
        // Replaces any earlier partner typeface fonts.
        fontFamilyStore.partnerTypefaceFonts = (typefaceFonts)

        // Merge the partner fontName → postScriptName entries into the existing map.
        val partnerNameMap = partnerFonts
            .filter { it.fontPostScriptName != null }
            .associate { it.fontName to requireNotNull(it.fontPostScriptName) }
        // Where a font name already exists, the partner entry overwrites it.
        fontFamilyStore.fontNameToFontPostScriptNameMap = (
            fontFamilyStore.fontNameToFontPostScriptNameMap + partnerNameMap
        )
    }

    /**
     * Copies the bundled icon font only when the file or its stored ETag is missing. It then
     * records DEFAULT_ETAG, so the next repository request is compared against the bundled
     * version.
     */
    private fun copyRoktIcons() {
        if (assetUtil.isFileExists(ROKT_ICONS) && preferenceUtil.getString(ROKT_ICONS) != null) {
            return
        }
        assetUtil.saveFilePrivate(
            ROKT_ICONS,
            assetUtil.resToInputStream(R.font.rokt_icons),
        )

        preferenceUtil.saveString(ROKT_ICONS, DEFAULT_ETAG)
    }

    /**
     * Falls back to DEFAULT_ETAG when no ETag is stored.
     */
    private fun getCachedETag(): String = preferenceUtil.getString(ROKT_ICONS) ?: DEFAULT_ETAG

    private suspend fun updateRoktIcons(): IconItemModel = fontRepository.getRoktIcons(ICON_URL, getCachedETag())

    /**
     * Handles every stored font key that matches no item in fonts. It deletes the file recorded
     * under the key's name entry, clears the name, style and timestamp keys and drops the key from
     * KEY_DOWNLOADED_FONTS. An empty fonts list therefore removes all stored fonts.
     */
    private fun deleteUnusedFonts(fonts: List<FontItemModel>) {
        val downloadedFonts: Set<String> = preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS)
        var remainingFonts: Set<String> = downloadedFonts
        for (fontKey: String in downloadedFonts) {
            if (fonts.any { fontKey == getFontKey(it) }) {
                continue
            }
            val fontName: String? = preferenceUtil.getString(fontKey + KEY_FONT_NAME_SUFFIX)
            if (fontName != null) {
                assetUtil.deletePrivateFile(fontName)
            }
            preferenceUtil.removeKey(fontKey + KEY_FONT_NAME_SUFFIX)
            preferenceUtil.removeKey(fontKey + KEY_FONT_STYLE_SUFFIX)
            preferenceUtil.removeKey(fontKey + KEY_FONT_TIMESTAMP_SUFFIX)
            // The set is saved after each removal, so removals done before an exception are kept.
            remainingFonts = remainingFonts - fontKey
            preferenceUtil.saveStringSet(KEY_DOWNLOADED_FONTS, remainingFonts)
        }
    }

    /**
     * The key is the decimal string of hashCode. An item whose hashCode differs from the stored
     * key no longer matches its entry, and that entry is purged by deleteUnusedFonts on the next
     * download call.
     */
    private fun getFontKey(fontItem: FontItemModel): String = fontItem.hashCode().toString()

    /**
     * Seven days is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms. A font stamped at 1,000 counts as
     * expired from 604,800,001 onward: the test is strictly greater, so exactly 604,801,000 is
     * still fresh.
     */
    private fun isFontCacheExpired(timeStamp: Long): Boolean {
        val difference: Long = timeProvider.currentTimeMillis - timeStamp
        return difference > FONT_CACHE_TIME_DAYS * 24 * 60 * 60 * 1000
    }

    /**
     * Returns true when the key is not in KEY_DOWNLOADED_FONTS or the saved file is gone. With the
     * temporary cache flag on, an age of more than seven days also forces a download.
     */
    @VisibleForTesting
    internal fun isFontDownloadRequired(fontItem: FontItemModel): Boolean {
        val fontKey: String = getFontKey(fontItem)
        if (preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS).contains(fontKey)) {
            val downloadTimestamp: Long = preferenceUtil.getLong(fontKey + KEY_FONT_TIMESTAMP_SUFFIX)
            return if (roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-temporary-font-cache")) {
                // Use 7 days cache time when the temporary font cache flag is enabled
                isFontCacheExpired(downloadTimestamp) || !assetUtil.isFileExists(fontPostScriptNameOrFontName(fontItem))
            } else {
                !assetUtil.isFileExists(fontPostScriptNameOrFontName(fontItem))
            }
        }
        return true
    }

    /**
     * Fetches the font from fontUrl and writes the stream under the save name. The timestamp, name
     * and style keys are written only after a successful save; a failed save throws
     * IllegalStateException, which downloadFonts posts as a diagnostic. The returned name is what
     * downloadFonts matches back to items.
     */
    @VisibleForTesting
    internal suspend fun downloadFont(fontItem: FontItemModel): String {
        val body = fontRepository.getCustomFont(fontItem.fontUrl)

        if (assetUtil.saveFilePrivate(fontPostScriptNameOrFontName(fontItem), body.byteStream())) {
            val fontKey: String = getFontKey(fontItem)
            preferenceUtil.saveLong(fontKey + KEY_FONT_TIMESTAMP_SUFFIX, timeProvider.currentTimeMillis)
            preferenceUtil.saveString(fontKey + KEY_FONT_NAME_SUFFIX, fontPostScriptNameOrFontName(fontItem))
            preferenceUtil.saveString(fontKey + KEY_FONT_STYLE_SUFFIX, fontItem.fontStyle.toString())
        } else {
            throw IllegalStateException()
        }

        return fontPostScriptNameOrFontName(fontItem)
    }

    /**
     * Posts a FONT diagnostic carrying the full stack trace of the exception; no stored state is
     * changed here.
     */
    private suspend fun invalidateAndPostDiagnostic(exception: Throwable) {
        diagnosticRepository.postDiagnostics(
            message = DiagnosticErrorTypeModel.FONT,
            callStack = exception.stackTraceToString(),
        )
    }

    companion object {
        private const val ROKT_ICONS: String = "rokt-icons"
        private const val FONT_CACHE_TIME_DAYS: Long = 7L
        private const val KEY_FONT_NAME_SUFFIX: String = "_name"
        private const val KEY_FONT_STYLE_SUFFIX: String = "_style"
        private const val KEY_FONT_TIMESTAMP_SUFFIX: String = "_timestamp"
        /**
         * Recorded as the icon ETag after the bundled icon font is copied, and sent when no ETag
         * is stored.
         */
        private const val DEFAULT_ETAG: String = "74e4c4b40e6ff6ad9a36e1a2881b561c"
        /**
         * Preference key holding the set of font keys recorded as downloaded. Each font's own data
         * lives under its font key plus each of the suffixes above.
         */
        private const val KEY_DOWNLOADED_FONTS: String = "DownloadedFonts"
        private const val ICON_URL: String = "https://assets.sdk.example/icons/icons.otf"
    }
}
