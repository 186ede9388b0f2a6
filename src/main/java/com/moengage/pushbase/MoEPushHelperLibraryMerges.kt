/*
 * Implements many unrelated library interfaces in one class: a numeric array filter, an inert disk
 * cache, a request manager factory, settings parsing from JSON, a QR code writer, two clocks,
 * window-inset padding, a dex optimisation check, module version selection and a profile callback.
 * The largest path is encode(), which picks an encoding mode, builds header and data bits, chooses
 * a version, pads to capacity, splits the bytes into blocks with error correction bytes,
 * interleaves them, scores eight masks and scales the best matrix into a BitMatrix. The companion
 * object holds preset instances, two ViewModelProvider builders and a search over sorted
 * newline-separated entries. The one instance field is classId, and threadExiting() locks on the
 * instance itself.
 */
package com.moengage.pushbase

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.composer.gapbuffer.GapAnchorKt
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import androidx.core.view.ScrollFeedbackProviderCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DecodeJob.ReleaseManager
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileManager
import com.facebook.internal.Utility.GraphMeRequestWithCacheCallback
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.common.internal.zau
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.dynamite.zzo
import com.google.android.gms.internal.measurement.zzags
import com.google.android.gms.internal.measurement.zzagu
import com.google.android.gms.internal.measurement.zzahp
import com.google.android.gms.internal.measurement.zzahs
import com.google.android.gms.internal.measurement.zzaif
import com.google.android.gms.internal.measurement.zzaih
import com.google.android.gms.internal.measurement.zzwo
import com.google.android.gms.measurement.internal.zzbo
import com.google.android.material.chip.`ChipGroup$2`
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
import com.google.android.material.internal.ViewUtils.RelativePadding
import com.google.android.play.core.splitinstall.internal.zzar
import com.google.android.play.core.splitinstall.internal.zzbl
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform
import com.google.zxing.`BarcodeFormat$EnumUnboxingLocalUtility`
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.WriterException
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.qrcode.decoder.Mode
import com.google.zxing.qrcode.decoder.Version
import com.google.zxing.qrcode.encoder.BlockPair
import com.google.zxing.qrcode.encoder.Encoder
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.casting.mappers.`CastPersonAndHeadsToViewItemMapper$mapHeadsFromPersonViewItems$$inlined$sortByDescending$1`
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddCastProfilePlaceholderViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.SimpleHumanProfileHeadViewItem
import com.jalsanor.android.render_library.widgets.SceneView.GLThread
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import io.ktor.http.cio.internals.MutableRange
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.util.EnumMap
import kotlin.text.Charsets
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.internal.http2.Huffman
import okio.AsyncTimeout
import okio.ByteString
import okio.Path
import okio.PriorityQueue
import org.json.JSONException
import org.json.JSONObject

/**
 * Library bodies R8 merged into the push helper's class (measurement flag suppliers, a Glide disk
 * cache and request manager factory, a Facebook profile callback, zxing writing, SplitCompat's
 * dex check, window insets, ViewModelProvider creation, public suffix search). The push helper
 * (MoEPushHelper) and the cast heads mapper (CastPersonAndHeadsToViewItemMapper) were taken out;
 * what stays has no caller in the project.
 *
 * Each override works on its own. Only zza() without arguments depends on classId, which the
 * constructor fixes for the life of the instance.
 */
@OptIn(ExperimentalTime::class)
class MoEPushHelperLibraryMerges : ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl, DiskCache,
    RequestManagerFactory, GraphMeRequestWithCacheCallback, Clock,
    VersionPolicy, zzbo, OnApplyWindowInsetsListener, zzar, SettingsJsonTransform, Writer,
    Evaluator, kotlin.time.Clock {

    /**
     * Read only by the argument-free zza(); the companion presets pass 9 to 16, and any value
     * outside 9 to 15 takes the else branch there.
     */
    @JvmField
    val classId: Int

    constructor(classId: Int) {
        this.classId = classId
    }

    override fun evaluate(filter: AttributeFilter, element: JsonElement): Boolean {
        val jsonPrimitive = filter.value1
        val operator = filter.operator
        LoggerHandler.log { "evaluate() : $element" }
        val value = filter.value
        // With no filter value, only the EXISTS operator passes: it falls through to the final
        // return true without looking at the element at all.
        if (value == null) {
            LoggerHandler.log {
                "null filter attribute value in filter"
            }
            if (SupportedOperator.EXISTS != operator) {
                return false
            }
        } else {
            // Converting the whole array first means a single non-numeric entry aborts the
            // evaluation before any comparison runs.
            val dataTypeList: List<DoubleDataType> =
                element.jsonArray.map { DoubleDataType(it.jsonPrimitive.content.toDouble()) }
            // An empty attribute array fails every operator, including ALL_OF, which would
            // otherwise be vacuously true.
            if (dataTypeList.isEmpty()) {
                LoggerHandler.log {
                    "array filter with type is selected but the actual attribute value is not array, e.g. attribute value is not a json array"
                }
                return false
            } else {
                // A negated filter is always evaluated as ANY_OF, whatever arrayFilterType it
                // carries; a filter with no type also defaults to ANY_OF.
                val arrayFilterType =
                    if (filter.negate) ArrayFilterType.ANY_OF
                    else filter.arrayFilterType ?: ArrayFilterType.ANY_OF

                // Each branch follows one pattern: ANY_OF returns true on the first element that
                // matches, ALL_OF returns false on the first that does not, and reaching the end
                // of the loop means success only for ALL_OF.
                when (operator.ordinal) {
                    0 -> {
                        val otherValue = value.jsonPrimitive.content.toDouble()
                        for (dataType in dataTypeList) {
                            when (arrayFilterType) {
                                ArrayFilterType.ANY_OF -> if (dataType.value == otherValue) return true
                                ArrayFilterType.ALL_OF -> if (dataType.value != otherValue) return false
                            }
                        }
                        // Reached only when no early return fired: under ANY_OF that means no
                        // element equalled the value, so the result is false; under ALL_OF every
                        // element matched.
                        return arrayFilterType == ArrayFilterType.ALL_OF
                    }

                    // Ordinal 1 tests each element for being strictly below the filter value.
                    1 -> {
                        val otherValue = value.jsonPrimitive.content.toDouble()
                        for (dataType in dataTypeList) {
                            when (arrayFilterType) {
                                ArrayFilterType.ANY_OF -> if (dataType.value < otherValue) return true
                                ArrayFilterType.ALL_OF -> if (!(dataType.value < otherValue)) return false
                            }
                        }
                        return arrayFilterType == ArrayFilterType.ALL_OF
                    }

                    // Ordinal 2 tests each element for being strictly above the filter value.
                    2 -> {
                        val otherValue = value.jsonPrimitive.content.toDouble()
                        for (dataType in dataTypeList) {
                            when (arrayFilterType) {
                                ArrayFilterType.ANY_OF -> if (dataType.value > otherValue) return true
                                ArrayFilterType.ALL_OF -> if (!(dataType.value > otherValue)) return false
                            }
                        }
                        return arrayFilterType == ArrayFilterType.ALL_OF
                    }

                    // Ordinal 3 is a range test: filter.value is the lower bound and filter.value1
                    // the upper bound, so a missing value1 fails the filter.
                    3 -> {
                        if (jsonPrimitive == null) {
                            LoggerHandler.log { "between operator value1 is null unexpectedly" }
                            return false
                        } else {
                            val min = value.jsonPrimitive.content.toDouble()
                            val max = jsonPrimitive.jsonPrimitive.content.toDouble()
                            for (dataType in dataTypeList) {
                                when (arrayFilterType) {
                                    ArrayFilterType.ANY_OF -> if (dataType.isInBetween(min, max)) return true
                                    ArrayFilterType.ALL_OF -> if (!dataType.isInBetween(min, max)) return false
                                }
                            }
                            return arrayFilterType == ArrayFilterType.ALL_OF
                        }
                    }

                    // Ordinal 4 treats filter.value as a JSON array of numbers and tests
                    // membership; equality is on parsed doubles, so 5 and 5.0 count as the same.
                    4 -> {
                        val valueList: List<Double> =
                            value.jsonArray.map { it.jsonPrimitive.content.toDouble() }
                        for (dataType in dataTypeList) {
                            val contains = valueList.contains(dataType.value)
                            if (contains) {
                                if (arrayFilterType == ArrayFilterType.ANY_OF) {
                                    return true
                                }
                            } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                                return false
                            }
                        }
                        return arrayFilterType == ArrayFilterType.ALL_OF
                    }

                    else -> {
                        // Any ordinal above 4 is rejected rather than treated as a match.
                        LoggerHandler.log { "Unsupported operator received in filter" }
                        return false
                    }
                }
            }
        }
        // Only the null-value EXISTS case reaches here; every non-null path returns inside the
        // branches above.
        return true
    }

    /**
     * The cache never holds anything, so every lookup misses.
     */
    override fun get(key: Key?): File? {
        return null
    }

    /**
     * Ignores its arguments, so nothing is ever stored.
     */
    override fun put(key: Key?, menu: PopupMenu?) {
    }

    /**
     * Wall-clock time in milliseconds since the epoch, which can jump when the device clock is
     * changed.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Builds a new RequestManager on every call; no instance is reused.
     */
    override fun build(glide: Glide, lifecycle: Lifecycle, requestManagerTreeNode: RequestManagerTreeNode, context: Context): RequestManager {
        return RequestManager(glide, lifecycle, requestManagerTreeNode, context)
    }

    /**
     * Parses cached settings JSON into a Settings object, filling absent keys with defaults. The
     * "features" object is required: getJSONObject throws JSONException when it is missing, while
     * every other key is optional.
     */
    @Throws(JSONException::class)
    override fun buildFromJson(provider: zau, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        // Cache duration is in seconds and defaults to 3600; it is used only when the JSON has no
        // explicit expires_at.
        val cacheDuration = json.optInt("cache_duration", 3600)

        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // When there is no "session" object, the default of 8 is read from an empty JSONObject, so
        // both branches hand zzo the same kind of value.
        val maxCustomExceptionEvents = if (json.has("session")) {
            zzo(
                json.getJSONObject("session").optInt("max_custom_exception_events", 8),
                3
            )
        } else {
            zzo(
                JSONObject().optInt("max_custom_exception_events", 8),
                3
            )
        }

        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val features1 = ReleaseManager(collectReports, collectAnrs, collectBuildIds)

        // An explicit expires_at wins; otherwise expiry is now plus the cache duration. With the
        // default of 3600 seconds that is now + 3,600,000 ms, and the 1000L multiplier keeps the
        // product in Long arithmetic, so large durations do not overflow Int.
        val expiresAtMillis = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            System.currentTimeMillis() + cacheDuration * 1000L
        }

        return Settings(
            expiresAtMillis,
            maxCustomExceptionEvents,
            features1,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    /**
     * Encodes s as a QR code and returns a BitMatrix at least 200 modules wide and high. Only
     * format value 12 is accepted, contents must be non-empty, and hints in map may set error
     * correction, margin, character set, GS1 mode and a fixed version. Malformed hints throw: an
     * unknown correction name gives IllegalArgumentException and a non-numeric margin or version
     * gives NumberFormatException.
     */
    override fun encode(s: String, i: Int, map: EnumMap<EncodeHintType, *>): BitMatrix {
        val alphanumericTable = Encoder.ALPHANUMERIC_TABLE
        if (s.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        // The format arrives as an Int ordinal rather than an enum, so any other value is rejected
        // with its name in the message.
        if (i != 12) {
            throw IllegalArgumentException(
                "Can only encode QR_CODE, but got " + `BarcodeFormat$EnumUnboxingLocalUtility`.`stringValueOf$6`(i)
            )
        }

        // Error correction level as 1 (L) to 4 (H)
        val ecLevel: Int = if (map.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            // The hint's toString() is matched, so both an enum constant and a plain string such
            // as "M" work; level L is used when the hint is absent.
            when (val name = map[EncodeHintType.ERROR_CORRECTION]!!.toString()) {
                "L" -> 1
                "M" -> 2
                "Q" -> 3
                "H" -> 4
                else -> throw IllegalArgumentException(
                    "No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.$name"
                )
            }
        } else {
            1
        }
        // The margin hint is the quiet zone in modules on each side; without it 4 is used.
        val quietZone = if (map.containsKey(EncodeHintType.MARGIN)) {
            map[EncodeHintType.MARGIN]!!.toString().toInt()
        } else {
            4
        }
        // Whether a charset hint was given matters later: an ECI header is written only for an
        // explicit hint, never for the ISO-8859-1 default.
        val hasEncodingHint = map.containsKey(EncodeHintType.CHARACTER_SET)
        val encoding = if (hasEncodingHint) {
            map[EncodeHintType.CHARACTER_SET]!!.toString()
        } else {
            "ISO-8859-1"
        }

        // Picks the densest mode that fits all of s. KANJI is tried only with a Shift_JIS charset
        // and only when every byte pair starts with a lead byte in the accepted ranges; otherwise
        // digits-only text is NUMERIC, text within the alphanumeric table is ALPHANUMERIC, and
        // anything else is BYTE.
        val mode: Mode = run {
            if ("Shift_JIS" == encoding) {
                val bytes: ByteArray? = try {
                    (s as java.lang.String).getBytes("Shift_JIS")
                } catch (e: UnsupportedEncodingException) {
                    null
                }
                // An odd byte count cannot consist of double-byte characters, so KANJI is ruled
                // out without scanning.
                if (bytes != null && bytes.size % 2 == 0) {
                    var onlyDoubleByteKanji = true
                    // Only the first byte of each pair is checked (129–159 or 224–235); the second
                    // byte is validated later during KANJI encoding.
                    for (index in bytes.indices step 2) {
                        val byte1 = bytes[index].toInt() and 0xff
                        if ((byte1 < 129 || byte1 > 159) && (byte1 < 224 || byte1 > 235)) {
                            onlyDoubleByteKanji = false
                            break
                        }
                    }
                    if (onlyDoubleByteKanji) {
                        return@run Mode.KANJI
                    }
                }
            }
            // Digits are tested first, so a string of digits alone stays NUMERIC even though
            // digits also appear in the alphanumeric table. A character with code 96 or higher, or
            // one the table maps to -1, forces BYTE at once.
            var hasAlphanumeric = false
            var hasNumeric = false
            for (c in s) {
                if (c in '0'..'9') {
                    hasNumeric = true
                } else if ((if (c.code < 96) alphanumericTable[c.code] else -1) != -1) {
                    hasAlphanumeric = true
                } else {
                    return@run Mode.BYTE
                }
            }
            if (hasAlphanumeric) {
                Mode.ALPHANUMERIC
            } else if (hasNumeric) {
                Mode.NUMERIC
            } else {
                Mode.BYTE
            }
        }
        // Holds three character-count field widths; the version number picks one (index 0 up to
        // version 9, 1 up to 26, 2 above).
        val characterCountBitsForVersions = mode.characterCountBitsForVersions

        // The header is built separately from the data because its size feeds the version choice
        // before the final bit stream is assembled.
        val headerBits = BitArray()
        if (mode == Mode.BYTE && hasEncodingHint) {
            val eci = CharacterSetECI.NAME_TO_ECI[encoding] as CharacterSetECI?
            if (eci != null) {
                // ECI mode indicator followed by the ECI value
                headerBits.appendBits(7, 4)
                headerBits.appendBits(eci.values[0], 8)
            }
        }
        // The QR standard marks GS1 data with the FNC1 indicator 5 before the mode bits; only the
        // string "true" in the hint turns it on.
        if (map.containsKey(EncodeHintType.GS1_FORMAT) && map[EncodeHintType.GS1_FORMAT]!!.toString().toBoolean()) {
            headerBits.appendBits(5, 4)
        }
        // The mode indicator always comes last in the header, after any ECI or GS1 prefix.
        headerBits.appendBits(mode.bits, 4)

        val dataBits = BitArray()
        when (mode) {
            // Digits go in groups of three as 10-bit values, with a tail of two in 7 bits or one
            // in 4 bits. Example: "12345" becomes 123 in 10 bits and 45 in 7 bits, 17 bits in all.
            Mode.NUMERIC -> {
                val length = s.length
                var index = 0
                while (index < length) {
                    val num1 = s[index] - '0'
                    if (index + 2 < length) {
                        val num2 = s[index + 1] - '0'
                        val num3 = s[index + 2] - '0'
                        dataBits.appendBits(num1 * 100 + num2 * 10 + num3, 10)
                        index += 3
                    } else if (index + 1 < length) {
                        val num2 = s[index + 1] - '0'
                        dataBits.appendBits(num1 * 10 + num2, 7)
                        index += 2
                    } else {
                        dataBits.appendBits(num1, 4)
                        index++
                    }
                }
            }

            // Characters are mapped through the alphanumeric table and packed in pairs as code1 *
            // 45 + code2 in 11 bits, with a final lone character in 6 bits. Example: codes 10 and
            // 20 give 470. The -1 checks throw WriterException for characters outside the table.
            Mode.ALPHANUMERIC -> {
                val length = s.length
                var index = 0
                while (index < length) {
                    val c1 = s[index]
                    val code1 = if (c1.code < 96) alphanumericTable[c1.code] else -1
                    if (code1 == -1) {
                        throw WriterException()
                    }
                    if (index + 1 < length) {
                        val c2 = s[index + 1]
                        val code2 = if (c2.code < 96) alphanumericTable[c2.code] else -1
                        if (code2 == -1) {
                            throw WriterException()
                        }
                        dataBits.appendBits(code1 * 45 + code2, 11)
                        index += 2
                    } else {
                        dataBits.appendBits(code1, 6)
                        index++
                    }
                }
            }

            // Each byte of s in the chosen charset is written as 8 bits; an unknown charset name
            // becomes a WriterException.
            Mode.BYTE -> {
                val bytes = try {
                    (s as java.lang.String).getBytes(encoding)
                } catch (e: UnsupportedEncodingException) {
                    throw WriterException(e)
                }
                for (b in bytes) {
                    dataBits.appendBits(b.toInt(), 8)
                }
            }

            // Each two-byte Shift_JIS code is shifted down from one of two ranges, then split into
            // high and low bytes packed as high * 192 + low in 13 bits. Example: code 37727 minus
            // 33088 is 4639, which has high byte 18 and low byte 31, so 18 * 192 + 31 = 3487 is
            // written.
            Mode.KANJI -> {
                val bytes = try {
                    (s as java.lang.String).getBytes("Shift_JIS")
                } catch (e: UnsupportedEncodingException) {
                    throw WriterException(e)
                }
                val length = bytes.size
                for (index in 0 until length step 2) {
                    val code = ((bytes[index].toInt() and 0xff) shl 8) or (bytes[index + 1].toInt() and 0xff)
                    var subtracted = -1
                    // A pair in neither range gets no offset, leaving -1, and is rejected below.
                    if (code in 33088..40956) {
                        subtracted = code - 33088
                    } else if (code in 57408..60351) {
                        subtracted = code - 49472
                    }
                    if (subtracted == -1) {
                        throw WriterException("Invalid byte sequence")
                    }
                    dataBits.appendBits((subtracted shr 8) * 192 + (subtracted and 0xff), 13)
                }
            }

            else -> throw WriterException("Invalid mode: $mode")
        }

        // Without a version hint the version is chosen in two passes, because the count-field
        // width depends on the version. The first pass sizes the data with version 1's width and
        // finds the smallest version that holds it; the second re-sizes with that version's width
        // and again takes the smallest version that fits.
        val version: Version = if (!map.containsKey(EncodeHintType.QR_VERSION)) {
            val provisionalVersion = Version.getVersionForNumber(1)
            val provisionalNumber = provisionalVersion.versionNumber
            // Version 1 falls in the first width class, so this estimate uses the narrowest count
            // field and can be lower than the final need.
            val provisionalBitsNeeded = characterCountBitsForVersions[
                if (provisionalNumber <= 9) 0 else if (provisionalNumber <= 26) 1 else 2
            ] + headerBits.size + dataBits.size
            run {
                for (candidateNumber in 1..40) {
                    val candidate = Version.getVersionForNumber(candidateNumber)
                    val candidateBlocks: PriorityQueue =
                        candidate.ecBlocks[`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(ecLevel)]
                    var candidateNumBlocks = 0
                    // Summing start over the block entries gives the number of error-correction
                    // blocks; size is the error-correction codewords per block, so their product
                    // is the total of error-correction codewords.
                    for (block in candidateBlocks.array as Array<MutableRange>) {
                        candidateNumBlocks += block.start
                    }
                    // Data codewords available must cover the needed bits rounded up to whole
                    // bytes; (bits + 7) / 8 turns 150 bits into 19 bytes, for example.
                    if (candidate.totalCodewords - candidateNumBlocks * candidateBlocks.size >= (provisionalBitsNeeded + 7) / 8) {
                        val candidateVersionNumber = candidate.versionNumber
                        val bitsNeeded = characterCountBitsForVersions[
                            if (candidateVersionNumber <= 9) 0 else if (candidateVersionNumber <= 26) 1 else 2
                        ] + headerBits.size + dataBits.size
                        for (finalNumber in 1..40) {
                            val finalVersion = Version.getVersionForNumber(finalNumber)
                            val finalBlocks: PriorityQueue =
                                finalVersion.ecBlocks[`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(ecLevel)]
                            var finalNumBlocks = 0
                            for (block in finalBlocks.array as Array<MutableRange>) {
                                finalNumBlocks += block.start
                            }
                            if (finalVersion.totalCodewords - finalNumBlocks * finalBlocks.size >= (bitsNeeded + 7) / 8) {
                                return@run finalVersion
                            }
                        }
                        // Reached only if the re-sized data fits no version even though the
                        // estimate fitted one.
                        throw WriterException("Data too big")
                    }
                }
                throw WriterException("Data too big")
            }
        } else {
            // A requested version is used as given and only checked for room; it is never
            // enlarged.
            val requestedVersion = Version.getVersionForNumber(map[EncodeHintType.QR_VERSION]!!.toString().toInt())
            val requestedNumber = requestedVersion.versionNumber
            val bitsNeeded = characterCountBitsForVersions[
                if (requestedNumber <= 9) 0 else if (requestedNumber <= 26) 1 else 2
            ] + headerBits.size + dataBits.size
            val requestedBlocks: PriorityQueue =
                requestedVersion.ecBlocks[`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(ecLevel)]
            var requestedNumBlocks = 0
            for (block in requestedBlocks.array as Array<MutableRange>) {
                requestedNumBlocks += block.start
            }
            if (requestedVersion.totalCodewords - requestedNumBlocks * requestedBlocks.size < (bitsNeeded + 7) / 8) {
                throw WriterException("Data too big for requested version")
            }
            requestedVersion
        }

        // From here on everything is built for the chosen version: count width, capacity, block
        // layout and matrix size.
        val versionNumber = version.versionNumber
        val totalCodewords = version.totalCodewords
        val headerAndDataBits = BitArray()
        val headerSize = headerBits.size
        headerAndDataBits.ensureCapacity(headerSize)
        for (index in 0 until headerSize) {
            headerAndDataBits.appendBit(headerBits.get(index))
        }
        // The character count is the number of bytes in BYTE mode and the number of chars in the
        // other modes.
        val numLetters = if (mode == Mode.BYTE) dataBits.sizeInBytes else s.length
        val countBits = characterCountBitsForVersions[
            if (versionNumber <= 9) 0 else if (versionNumber <= 26) 1 else 2
        ]
        // The count must fit its field. Example: an 8-bit field holds at most 255, so 256 items
        // throw.
        if (numLetters >= (1 shl countBits)) {
            throw WriterException("$numLetters is bigger than ${(1 shl countBits) - 1}")
        }
        headerAndDataBits.appendBits(numLetters, countBits)
        val dataSize = dataBits.size
        headerAndDataBits.ensureCapacity(headerAndDataBits.size + dataSize)
        for (index in 0 until dataSize) {
            headerAndDataBits.appendBit(dataBits.get(index))
        }

        // The same error-correction block table as in version selection, now read to fix the data
        // capacity and block split.
        val ecBlocks: PriorityQueue = version.ecBlocks[`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(ecLevel)]
        val ecCodewordsPerBlock = ecBlocks.size
        val blockArray = ecBlocks.array as Array<MutableRange>
        var numBlocks = 0
        for (block in blockArray) {
            numBlocks += block.start
        }
        // Example: 26 total codewords with one block of 7 error-correction codewords leave 19 data
        // bytes, so the capacity is 152 bits.
        val numDataBytes = totalCodewords - numBlocks * ecCodewordsPerBlock
        val capacity = numDataBytes shl 3
        if (headerAndDataBits.size > capacity) {
            throw WriterException("data bits cannot fit in the QR Code" + headerAndDataBits.size + " > " + capacity)
        }
        // Terminator, then padding to a byte boundary and pad codewords
        var terminatorBits = 0
        // Up to four zero terminator bits are added, fewer when the data is already within four
        // bits of capacity.
        while (terminatorBits < 4 && headerAndDataBits.size < capacity) {
            headerAndDataBits.appendBit(false)
            terminatorBits++
        }
        // Zero bits then complete the last byte, so the byte-level padding below starts on a byte
        // boundary.
        val numBitsInLastByte = headerAndDataBits.size and 7
        if (numBitsInLastByte > 0) {
            for (bit in numBitsInLastByte until 8) {
                headerAndDataBits.appendBit(false)
            }
        }
        // Remaining data bytes are filled by alternating the two standard pad codewords, 236
        // first.
        val numPaddingBytes = numDataBytes - headerAndDataBits.sizeInBytes
        for (index in 0 until numPaddingBytes) {
            headerAndDataBits.appendBits(if ((index and 1) == 0) 236 else 17, 8)
        }
        // After padding, the stream must fill the data capacity exactly; any gap means the size
        // arithmetic above is inconsistent.
        if (headerAndDataBits.size != capacity) {
            throw WriterException("Bits size does not equal capacity")
        }
        var numRSBlocks = 0
        for (block in blockArray) {
            numRSBlocks += block.start
        }
        if (headerAndDataBits.sizeInBytes != numDataBytes) {
            throw WriterException("Number of bits and data bytes does not match")
        }

        // Codewords are split into two groups of blocks: group 2 blocks carry one more data byte
        // than group 1 blocks, while both carry the same number of error-correction bytes.
        val blocks = ArrayList<BlockPair>(numRSBlocks)
        var dataBytesOffset = 0
        var maxNumDataBytes = 0
        var maxNumEcBytes = 0
        for (blockId in 0 until numRSBlocks) {
            val numDataBytesInBlock = IntArray(1)
            val numEcBytesInBlock = IntArray(1)
            if (blockId >= numRSBlocks) {
                throw WriterException("Block ID too large")
            }
            // Example: 70 total codewords in 4 blocks with 42 data bytes give 70 % 4 = 2 group-2
            // blocks and 2 group-1 blocks; group 1 holds 17 bytes (10 data, 7 error correction)
            // and group 2 holds 18 (11 data, 7 error correction), and 2 * 17 + 2 * 18 = 70.
            val numRsBlocksInGroup2 = totalCodewords % numRSBlocks
            val numRsBlocksInGroup1 = numRSBlocks - numRsBlocksInGroup2
            val numTotalBytesInGroup1 = totalCodewords / numRSBlocks
            val numDataBytesInGroup1 = numDataBytes / numRSBlocks
            val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
            val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
            val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2
            // These checks confirm that the layout adds up; a block table that splits unevenly
            // throws rather than producing a corrupt code.
            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
                throw WriterException("EC bytes mismatch")
            }
            if (numRSBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
                throw WriterException("RS blocks mismatch")
            }
            if (totalCodewords != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 +
                (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1
            ) {
                throw WriterException("Total bytes mismatch")
            }
            if (blockId < numRsBlocksInGroup1) {
                numDataBytesInBlock[0] = numDataBytesInGroup1
                numEcBytesInBlock[0] = numEcBytesInGroup1
            } else {
                numDataBytesInBlock[0] = numDataBytesInGroup2
                numEcBytesInBlock[0] = numEcBytesInGroup2
            }
            // Data bytes are taken from the padded stream in order, dataBytesOffset advancing by
            // each block's size.
            val size = numDataBytesInBlock[0]
            val dataBytes = ByteArray(size)
            // Bits are read most significant first, so the first bit read sets the byte's top bit.
            var bitOffset = dataBytesOffset shl 3
            for (byteIndex in 0 until size) {
                var theByte = 0
                for (bit in 0 until 8) {
                    if (headerAndDataBits.get(bitOffset)) {
                        theByte = theByte or (1 shl (7 - bit))
                    }
                    bitOffset++
                }
                dataBytes[byteIndex] = theByte.toByte()
            }
            val numEcBytes = numEcBytesInBlock[0]
            // The data bytes are followed by numEcBytes zero slots; after the call, the last
            // numEcBytes entries of toEncode are read as the block's error-correction bytes.
            val toEncode = IntArray(size + numEcBytes)
            for (byteIndex in 0 until size) {
                toEncode[byteIndex] = dataBytes[byteIndex].toInt() and 0xff
            }
            `ChipGroup$2`(GenericGF.QR_CODE_FIELD_256).encode(toEncode, numEcBytes)
            val ecBytes = ByteArray(numEcBytes)
            for (byteIndex in 0 until numEcBytes) {
                ecBytes[byteIndex] = toEncode[size + byteIndex].toByte()
            }
            blocks.add(BlockPair(dataBytes, ecBytes))
            // The largest block sizes bound the interleaving loops below, since group-2 blocks are
            // one data byte longer.
            maxNumDataBytes = Math.max(maxNumDataBytes, size)
            maxNumEcBytes = Math.max(maxNumEcBytes, numEcBytes)
            dataBytesOffset += numDataBytesInBlock[0]
        }
        // Every data byte must belong to exactly one block.
        if (numDataBytes != dataBytesOffset) {
            throw WriterException("Data bytes does not match offset")
        }

        // Interleave data bytes, then error correction bytes, of all blocks
        val finalBits = BitArray()
        // Byte i of every block is written before byte i + 1 of any block; shorter blocks are
        // skipped once used up, which is how the extra byte of group-2 blocks lands at the end of
        // the data section.
        for (byteIndex in 0 until maxNumDataBytes) {
            for (block in blocks) {
                val dataBytes = block.dataBytes
                if (byteIndex < dataBytes.size) {
                    finalBits.appendBits(dataBytes[byteIndex].toInt(), 8)
                }
            }
        }
        for (byteIndex in 0 until maxNumEcBytes) {
            for (block in blocks) {
                val errorCorrectionBytes = block.errorCorrectionBytes
                if (byteIndex < errorCorrectionBytes.size) {
                    finalBits.appendBits(errorCorrectionBytes[byteIndex].toInt(), 8)
                }
            }
        }
        // The interleaved stream must match the version's codeword total before it is placed in
        // the matrix.
        if (totalCodewords != finalBits.sizeInBytes) {
            throw WriterException("Interleaving error: $totalCodewords and ${finalBits.sizeInBytes} differ.")
        }

        // Each version adds 4 modules per side: version 1 is 21 by 21 and version 40 is 177 by
        // 177.
        val dimension = versionNumber * 4 + 17
        // Used as the working module grid: terminalBitCount gives the row count, symbol the column
        // count and children the rows, each cell 0 or 1 once built.
        val matrix = Huffman.Node(dimension, dimension, 7)
        val height = matrix.terminalBitCount
        val width = matrix.symbol
        var minPenalty = Int.MAX_VALUE
        var bestMaskPattern = -1
        // All eight mask patterns are tried on the same matrix and scored; the lowest score wins,
        // and a tie keeps the earlier pattern because the comparison is strict.
        for (maskPattern in 0 until 8) {
            Encoder.buildMatrix(finalBits, ecLevel, version, maskPattern, matrix)
            val horizontalRunPenalty = Encoder.applyMaskPenaltyRule1Internal(matrix, true)
            // The rule-1 helper is called once for rows and once for columns, and both results are
            // added.
            var penalty = Encoder.applyMaskPenaltyRule1Internal(matrix, false) + horizontalRunPenalty
            val rows = matrix.children as Array<ByteArray>

            // 2x2 blocks of the same colour
            var blockPenalties = 0
            // Each 2x2 square of one colour adds 3; squares overlap, so a 3x3 solid area counts
            // four times.
            for (y in 0 until height - 1) {
                val row = rows[y]
                for (x in 0 until width - 1) {
                    val cell = row[x]
                    if (cell == row[x + 1]) {
                        val nextRow = rows[y + 1]
                        if (cell == nextRow[x] && cell == nextRow[x + 1]) {
                            blockPenalties++
                        }
                    }
                }
            }
            penalty += blockPenalties * 3

            // Finder-like patterns with four light modules on one side
            var finderPenalties = 0
            // Searches rows and columns for the dark-light-dark-dark-dark-light-dark run; each run
            // adds 40 if the four modules before it, or failing that the four after it, contain no
            // dark module.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val row = rows[y]
                    if (x + 6 < width && row[x].toInt() == 1 && row[x + 1].toInt() == 0 &&
                        row[x + 2].toInt() == 1 && row[x + 3].toInt() == 1 && row[x + 4].toInt() == 1 &&
                        row[x + 5].toInt() == 0 && row[x + 6].toInt() == 1
                    ) {
                        var whiteBefore = true
                        // The window is clamped to the row, so a run near the edge checks fewer
                        // than four modules and counts as light-bordered when those few are light.
                        for (k in Math.max(x - 4, 0) until Math.min(x, row.size)) {
                            if (row[k].toInt() == 1) {
                                whiteBefore = false
                                break
                            }
                        }
                        if (whiteBefore) {
                            finderPenalties++
                        } else {
                            var whiteAfter = true
                            for (k in Math.max(x + 7, 0) until Math.min(x + 11, row.size)) {
                                if (row[k].toInt() == 1) {
                                    whiteAfter = false
                                    break
                                }
                            }
                            if (whiteAfter) {
                                finderPenalties++
                            }
                        }
                    }
                    // The same test down column x, using up to four modules above and then below.
                    if (y + 6 < height && rows[y][x].toInt() == 1 && rows[y + 1][x].toInt() == 0 &&
                        rows[y + 2][x].toInt() == 1 && rows[y + 3][x].toInt() == 1 &&
                        rows[y + 4][x].toInt() == 1 && rows[y + 5][x].toInt() == 0 &&
                        rows[y + 6][x].toInt() == 1
                    ) {
                        var whiteAbove = true
                        for (k in Math.max(y - 4, 0) until Math.min(y, rows.size)) {
                            if (rows[k][x].toInt() == 1) {
                                whiteAbove = false
                                break
                            }
                        }
                        if (whiteAbove) {
                            finderPenalties++
                        } else {
                            var whiteBelow = true
                            for (k in Math.max(y + 7, 0) until Math.min(y + 11, rows.size)) {
                                if (rows[k][x].toInt() == 1) {
                                    whiteBelow = false
                                    break
                                }
                            }
                            if (whiteBelow) {
                                finderPenalties++
                            }
                        }
                    }
                }
            }
            penalty += finderPenalties * 40

            // Balance of dark and light modules
            var darkCells = 0
            for (y in 0 until height) {
                val row = rows[y]
                for (x in 0 until width) {
                    if (row[x].toInt() == 1) {
                        darkCells++
                    }
                }
            }
            val totalCells = height * width
            // Scores the dark-module share in steps of 10. Example: a 441-module grid with 260
            // dark gives |520 - 441| * 10 / 441 = 1, so 10 points; with 240 dark, 39 * 10 / 441 =
            // 0. Integer division makes small imbalances free.
            penalty += Math.abs((darkCells shl 1) - totalCells) * 10 / totalCells * 10

            if (penalty < minPenalty) {
                minPenalty = penalty
                bestMaskPattern = maskPattern
            }
        }
        // The matrix still holds the last mask tried, so it is rebuilt with the winning one.
        Encoder.buildMatrix(finalBits, ecLevel, version, bestMaskPattern, matrix)

        // The quiet zone is counted on both sides, so the default 4 adds 8 modules to each
        // dimension.
        val quietZoneSize = quietZone shl 1
        val qrWidth = width + quietZoneSize
        val qrHeight = quietZoneSize + height
        // The output is never smaller than 200 by 200.
        val outputWidth = Math.max(200, qrWidth)
        val outputHeight = Math.max(200, qrHeight)
        // One whole-number scale is used for both axes. Example: version 1 with a margin of 4 is
        // 29 wide, 200 / 29 = 6, so each module becomes a 6x6 square.
        val multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight)
        // The scaled code is centred using its size without the quiet zone; in the example (200 -
        // 126) / 2 = 37 is the left offset, and the margin is whatever space remains around it.
        val leftPadding = (outputWidth - width * multiple) / 2
        var outputY = (outputHeight - height * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < height) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < width) {
                // Only dark modules are drawn; light ones stay unset in the fresh BitMatrix.
                if (matrix.get(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    /**
     * Converts java.time.Instant into Kotlin's Instant, keeping seconds and nanoseconds.
     */
    override fun now(): Instant {
        val now = java.time.Instant.now()
        return Instant.fromEpochSeconds(now.epochSecond, now.nano)
    }

    /**
     * Adds the system window insets to the stored relative padding and applies it to the view. The
     * top inset is not added, and the insets are returned unchanged, not consumed.
     */
    override fun onApplyWindowInsets(
        view: View, compat: WindowInsetsCompat, padding: RelativePadding
    ): WindowInsetsCompat {
        padding.apply {
            bottom += compat.systemWindowInsetBottom
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val systemWindowInsetLeft = compat.systemWindowInsetLeft
            val systemWindowInsetRight = compat.systemWindowInsetRight
            // In right-to-left layouts start is on the right, so left and right insets swap.
            // Example: left 10 and right 20 in RTL add 20 to start and 10 to end.
            start += if (isRtl) systemWindowInsetRight else systemWindowInsetLeft
            end += if (isRtl) systemWindowInsetLeft else systemWindowInsetRight
            view.setPaddingRelative(start, top, end, bottom)
        }
        return compat
    }

    /**
     * Both scroll feedback callbacks ignore their input, so no feedback is produced.
     */
    override fun onScrollLimit(isStart: Boolean, deviceId: Int, source: Int, axis: Int) {
    }

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {
    }

    /**
     * Marks the thread as exited and wakes every thread waiting on this instance's monitor;
     * waiters must wait on this same instance and recheck mExited after waking.
     */
    fun threadExiting(gLThread: GLThread) {
        synchronized(this) {
            gLThread.mExited = true
            (this as Object).notifyAll()
        }
    }

    /**
     * Returns the value chosen by classId, cast to the type expected for that id; a flag with a
     * different type throws ClassCastException. For ids 10 to 14, zzags.zza.get() is called before
     * the flag is read, and the flag is read with the name and default shown.
     */
    override fun zza(): Any {
        return when (classId) {
            // Ids 9 and 15 read a Boolean directly, without the preceding zzags call.
            9 -> zzahs.zza.get() as Boolean
            10 -> {
                zzags.zza.get()
                zzagu.zza.zzd(44, "measurement.sgtm.service_upload_apps_list", "").get() as String
            }
            11 -> {
                zzags.zza.get()
                zzagu.zza.zzb("measurement.config.cache_time", 86400000L, 5).get() as Long
            }
            12 -> {
                zzags.zza.get()
                zzagu.zza.zzb("measurement.upload.max_queue_time", 518400000L, 73).get() as Long
            }
            13 -> {
                zzags.zza.get()
                (zzagu.zza.zzb("measurement.upload.max_item_scoped_custom_parameters", 27L, 23).get() as Long).toInt()
            }
            14 -> {
                zzags.zza.get()
                zzagu.zza.zzd(13, "measurement.rb.attribution.event_params", "value|currency").get() as String
            }
            15 -> zzahp.zzb.get() as Boolean
            else -> {
                // Id 16, and any id not matched above, reads a Boolean through zzaif and zzaih
                // instead of zzags and zzagu.
                zzaif.zza.get()
                zzaih.zza.zza("measurement.rb.attribution.uuid_generation", 8, true).get() as Boolean
            }
        }
    }

    /**
     * Returns true when the runtime reports that the given file needs no dex optimisation. The
     * target and otherFile arguments are not used. The method is looked up by reflection on every
     * call.
     */
    override fun zza(target: Any?, file: File, otherFile: File): Boolean {
        val cls: Class<*>
        val method: Method
        try {
            // A missing DexFile class is logged and treated as "optimisation needed" (false)
            // rather than thrown.
            cls = Class.forName("dalvik.system.DexFile")
            method = GapAnchorKt.zzi(cls, "isDexOptNeeded", String::class.java)
        } catch (e: ClassNotFoundException) {
            Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.")
            return false
        }
        // Any failure during the reflective call, including one thrown by the method itself, is
        // wrapped in zzbl and rethrown.
        val dexOptNeeded = try {
            method.invoke(null, file.path) as Boolean?
        } catch (e: Exception) {
            throw zzbl("Failed to invoke static method isDexOptNeeded on type " + cls, e)
        }
        // A null result from the call would throw NullPointerException here.
        return !dexOptNeeded!!
    }

    /**
     * Compares the local and remote version numbers for a module and records the outcome in zzc: 0
     * when neither exists, -1 to keep local when it is at least as new, and 1 when remote is
     * newer. Example: local 3 and remote 5 give 1; local 5 and remote 5 give -1.
     */
    override fun selectModule(
        context: Context,
        str: String,
        iVersions: IVersions
    ): zzwo {
        val selection = zzwo()
        val localVersion = iVersions.zzb(context, str)
        selection.zza = localVersion
        val remoteVersion = iVersions.zza(context, str, true)
        selection.zzb = remoteVersion
        return if (localVersion == 0 && remoteVersion == 0) {
            selection.also { it.zzc = 0 }
        } else if (localVersion >= remoteVersion) {
            selection.also { it.zzc = -1 }
        } else {
            selection.also { it.zzc = 1 }
        }
    }

    override fun onSuccess(json: JSONObject?) {
        val profileId = json?.optString("id")
        // Without a response there is no profile to build, so the current profile is left as it
        // was.
        if (json == null || profileId == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val firstName = json.optString("first_name")
        val middleName = json.optString("middle_name")
        val lastName = json.optString("last_name")
        val name = json.optString("name")
        val linkUriString = json.optString("link")
        // The picture field uses an explicit null fallback, so a missing picture gives a null Uri.
        val pictureUriString = json.optString("profile_picture", null)

        val profile = Profile(
            profileId,
            firstName,
            middleName,
            lastName,
            name,
            if (linkUriString != null) Uri.parse(linkUriString) else null,
            if (pictureUriString != null) Uri.parse(pictureUriString) else null
        )
        // The new profile replaces the current one, with true passed as the second argument.
        ProfileManager.getInstance().setCurrentProfile(profile, true)
    }

    /**
     * Failures are only logged; the current profile is left untouched.
     */
    override fun onFailure(error: FacebookException?) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    companion object {
        /**
         * Mutable and shared across threads, with no synchronization here.
         */
        @JvmField
        var instance: MoEPushHelperLibraryMerges? = null

        // Shared instances; the classId selects the value returned by zza()
        @JvmField
        val MEASUREMENT_FLAG_SUPPLIER = MoEPushHelperLibraryMerges(9)

        @JvmField
        val SERVICE_UPLOAD_APPS_LIST_SUPPLIER = MoEPushHelperLibraryMerges(10)

        @JvmField
        val CONFIG_CACHE_TIME_SUPPLIER = MoEPushHelperLibraryMerges(11)

        @JvmField
        val UPLOAD_MAX_QUEUE_TIME_SUPPLIER = MoEPushHelperLibraryMerges(12)

        @JvmField
        val MAX_ITEM_SCOPED_CUSTOM_PARAMETERS_SUPPLIER = MoEPushHelperLibraryMerges(13)

        @JvmField
        val ATTRIBUTION_EVENT_PARAMS_SUPPLIER = MoEPushHelperLibraryMerges(14)

        @JvmField
        val ADDITIONAL_MEASUREMENT_FLAG_SUPPLIER = MoEPushHelperLibraryMerges(15)

        /**
         * Id 16 has no case of its own in zza() and is served by its else branch.
         */
        @JvmField
        val ATTRIBUTION_UUID_GENERATION_SUPPLIER = MoEPushHelperLibraryMerges(16)

        /**
         * Thin wrapper around the ViewModelProvider constructor, exposed as a static method for
         * Java callers.
         */
        @JvmStatic
        fun create(
            store: ViewModelStore,
            factory: ViewModelProvider.Factory,
            extras: CreationExtras
        ): ViewModelProvider {
            return ViewModelProvider(store, factory, extras)
        }

        /**
         * The defaults are evaluated per call: an owner that provides its own factory and creation
         * extras gets those, any other owner gets DefaultViewModelProviderFactory and empty
         * extras.
         */
        @JvmStatic
        fun create(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory =
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
                else DefaultViewModelProviderFactory,
            extras: CreationExtras =
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                else CreationExtras.Empty
        ): ViewModelProvider {
            return ViewModelProvider(owner.viewModelStore, factory, extras)
        }

        /**
         * Searches packedBytes, a list of entries each ended by '\n' and sorted bytewise, for an
         * entry equal to the labels from rootPosition onward joined by '.'. Returns the matching
         * entry as a UTF-8 string, or null. Example: labels ["co", "uk"] from position 0 are
         * compared as "co.uk", and an entry "co.uk" returns "co.uk".
         */
        @JvmStatic
        fun binarySearch(
            packedBytes: ByteString,
            packedAllExceptionNames: Array<ByteString>,
            rootPosition: Int
        ): String? {
            // low and high are byte offsets into packedBytes, not entry indexes; each step moves
            // them to just past or just before the entry examined.
            var low = 0
            var high = packedBytes.size

            while (low < high) {
                // The midpoint can fall inside an entry, so it walks back to the preceding
                // newline; stopping at -1 makes the first entry start at 0.
                var mid = (low + high) / 2

                // Walk back to the start of the entry that contains mid.
                while (mid > -1 && packedBytes[mid] != '\n'.code.toByte()) mid--
                val startOfPublicSuffix = mid + 1

                // Scanning from 1 assumes each entry has at least one byte; the entry must end
                // with '\n', or the scan runs past the end of packedBytes.
                var end = 1
                while (packedBytes[startOfPublicSuffix + end] != '\n'.code.toByte()) end++
                val endOfPublicSuffix = startOfPublicSuffix + end

                val publicSuffixLength = endOfPublicSuffix - startOfPublicSuffix

                // Comparison starts at the label at rootPosition, so earlier labels are left out
                // of the name being searched.
                var publicSuffixOffset = rootPosition

                var matched = 0
                var segmentOffset = 0
                var expectDot = false
                var segmentDifference = 0
                // Compare the labels, joined by '.', with the entry byte by byte.
                while (true) {
                    // A dot is produced between labels without being stored in the label arrays.
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte = packedAllExceptionNames[publicSuffixOffset][segmentOffset].toInt() and 0xFF
                    }
                    segmentDifference = labelByte - (packedBytes[startOfPublicSuffix + matched].toInt() and 0xFF)
                    if (segmentDifference != 0) break
                    matched++
                    segmentOffset++
                    if (matched == publicSuffixLength) break
                    // When a label is used up, the next one starts after a dot; segmentOffset is
                    // set to -1 so that the increment after the dot's match brings it to 0.
                    if (packedAllExceptionNames[publicSuffixOffset].size != segmentOffset) continue
                    // The last label has no dot after it, so comparison ends when it is used up.
                    if (publicSuffixOffset == packedAllExceptionNames.size - 1) break
                    publicSuffixOffset++
                    segmentOffset = -1
                    expectDot = true
                }

                // A negative difference means the labels sort before this entry, which falls
                // through to the search in the lower part.
                if (segmentDifference >= 0) {
                    if (segmentDifference > 0) {
                        // The labels sort after this entry, so the search moves past its newline.
                        low = endOfPublicSuffix + 1
                        continue
                    }
                    // The entry matched so far; compare the remaining lengths.
                    val publicSuffixBytesLeft = publicSuffixLength - matched
                    // Counts the label bytes not yet compared, including the current label's
                    // remainder and all later labels, to tell an exact match from a prefix match.
                    var labelBytesLeft = packedAllExceptionNames[publicSuffixOffset].size - segmentOffset
                    for (index in publicSuffixOffset + 1 until packedAllExceptionNames.size) {
                        labelBytesLeft += packedAllExceptionNames[index].size
                    }
                    // Equal remainders mean an exact match; longer labels sort after the entry, so
                    // the search continues above it.
                    if (labelBytesLeft >= publicSuffixBytesLeft) {
                        if (labelBytesLeft <= publicSuffixBytesLeft) {
                            return packedBytes.substring(startOfPublicSuffix, startOfPublicSuffix + publicSuffixLength)
                                .string(Charsets.UTF_8)
                        }
                        low = endOfPublicSuffix + 1
                        continue
                    }
                }
                // Labels that are shorter, or that compare lower, sort before this entry, so the
                // search ends just before its start.
                high = startOfPublicSuffix - 1
            }
            // Once low meets high, no entry matched the labels.
            return null
        }
    }
}
