/*
 * Combines several unrelated jobs in one class and its companion: Aztec barcode encoding,
 * evaluation of date filters against a tracked event value, a system clock, stack-trace trimming,
 * push-payload checks and a set of static helpers. encode turns text into bytes, searches over
 * candidate encoding states for the shortest bit stream, picks a symbol size, lays the bits out
 * ring by ring, adds the mode message, finder pattern and grid, then scales the result. The other
 * interface methods either read flags chosen by classId or are fixed stubs. The companion's
 * helpers hold no state of their own apart from the nullable instance field, and only
 * createRenderLayer calls another of them.
 */
package com.google.zxing.aztec

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.core.widget.NestedScrollView
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.facebook.FacebookException
import com.facebook.appevents.AppEvent
import com.facebook.appevents.internal.AppEventUtility
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpd
import com.google.android.gms.internal.measurement.zzpf
import com.google.android.gms.internal.measurement.zzqb
import com.google.android.gms.internal.measurement.zzqd
import com.google.android.gms.internal.measurement.zzrf
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrn
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.splitinstall.internal.zzar
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.zxing.`BarcodeFormat$EnumUnboxingLocalUtility`
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.aztec.encoder.Encoder
import com.google.zxing.aztec.encoder.HighLevelEncoder
import com.google.zxing.aztec.encoder.State
import com.google.zxing.aztec.encoder.Token
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.jalsanor.android.messages.features.person.casting.PersonPickerFragment
import com.jalsanor.android.render_library.effects.BlendModeEffect
import com.jalsanor.android.render_library.effects.RLColorMatrixFilter4x5Effect
import com.jalsanor.android.render_library.layers.RLActorRenderLayer
import com.jalsanor.android.render_library.layers.RLImageRenderLayer
import com.jalsanor.android.render_library.layers.RLRenderLayer
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.resources.RLSceneImageResource
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.resources.RLSceneVideoResource
import com.jalsanor.android.render_library.type.RL3DPoint
import com.jalsanor.android.render_library.type.RLPoint
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.DateValueType
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.helpers.NOPMDCAdapter
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.Locale
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import okio.Path

class AztecWriter(@JvmField val classId: Int) :
    Writer,
    Clock,
    NestedScrollView.OnScrollChangeListener, DiskCache, zzfx, zzar, StackTraceTrimmingStrategy,
    Evaluator {

    constructor(values: IntArray, animator: ValueAnimator) : this(17)

    /**
     * Encodes a string message as an Aztec code, scaled to at least 200 x 200.
     *
     * @param contents The contents to encode in the Aztec code
     * @param format The barcode format value. Only `AZTEC` (1) is supported.
     * @param hints Character set, error correction percentage and layer count
     * @return [BitMatrix] representing a matrix of black/white pixels
     */
    override fun encode(
        contents: String,
        format: Int,
        hints: EnumMap<EncodeHintType, *>,
    ): BitMatrix {
        // Without a CHARACTER_SET hint the text is converted with ISO-8859-1; a hint is turned
        // into a string and looked up by name, so an unknown name makes Charset.forName throw.
        var charset = StandardCharsets.ISO_8859_1
        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            charset = Charset.forName(hints[EncodeHintType.CHARACTER_SET].toString())
        }
        // The hint is parsed from its string form, so a non-numeric value throws
        // NumberFormatException; without a hint 33 percent is used.
        val eccPercent = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            hints[EncodeHintType.ERROR_CORRECTION].toString().toInt()
        } else {
            33
        }
        // 0 means the size is searched automatically; a negative value asks for a compact symbol
        // and a positive one for a full symbol with that many layers, as handled in the else
        // branch below.
        val layers = if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            hints[EncodeHintType.AZTEC_LAYERS].toString().toInt()
        } else {
            0
        }
        // All three hints are read before this check, so a malformed hint fails before a wrong
        // format is reported.
        if (format != 1) {
            throw IllegalArgumentException(
                "Can only encode AZTEC, but got " + `BarcodeFormat$EnumUnboxingLocalUtility`.`stringValueOf$1`(format),
            )
        }
        val bytes = contents.toByteArray(charset)
        // Encoding keeps several candidate states, each a different way of encoding the bytes read
        // so far; every byte branches each state, and simplifyStates prunes the list after each
        // step.
        var states: Collection<State> = listOf(
            State.INITIAL_STATE,
        )
        var index = 0
        while (index < bytes.size) {
            // Detect the punctuation pairs "\r\n", ". ", ", " and ": "
            val pairCode: Int
            // At the last byte next is 0, which matches no second character of a pair, so a
            // trailing '.', ',', ':' or '\r' is encoded on its own.
            val next: Byte = if (index + 1 < bytes.size) bytes[index + 1] else 0
            when (bytes[index]) {
                '\r'.code.toByte() -> pairCode = if (next == '\n'.code.toByte()) 2 else 0
                '.'.code.toByte() -> pairCode = if (next == ' '.code.toByte()) 3 else 0
                ','.code.toByte() -> pairCode = if (next == ' '.code.toByte()) 4 else 0
                ':'.code.toByte() -> pairCode = if (next == ' '.code.toByte()) 5 else 0
                else -> pairCode = 0
            }
            if (pairCode > 0) {
                // We can encode the above punctuation pair in a single
                // punctuation code, if possible.
                val newStates: LinkedList<State> = LinkedList<State>()
                for (state in states) {
                    // Any open binary-shift run is closed at this byte before a mode-based code is
                    // appended.
                    val s = state.endBinaryShift(index)
                    // Latch to punctuation mode (4).
                    newStates.add(
                        s.latchAndAppend(
                            4,
                            pairCode,
                        ),
                    )
                    // Shift to punctuation mode (4).
                    if (state.mode != 4) {
                        newStates.add(
                            s.shiftAndAppend(
                                4,
                                pairCode,
                            ),
                        )
                    }
                    // For '. ' this appends 13 and for ', ' it appends 12, both through mode 2,
                    // followed by a second append of 1 in the same mode.
                    if (pairCode == 3 || pairCode == 4) {
                        // '. ' and ', ' can also be encoded in digit mode (2)
                        newStates.add(
                            s
                                .latchAndAppend(
                                    2,
                                    16 - pairCode,
                                )
                                .latchAndAppend(2, 1),
                        )
                    }
                    // A state already in binary shift may also take both bytes of the pair raw,
                    // which keeps its run going.
                    if (state.binaryShiftByteCount > 0) {
                        val s1 = state.addBinaryShiftChar(index)
                        newStates.add(
                            s1.addBinaryShiftChar(index + 1),
                        )
                    }
                }
                states = HighLevelEncoder.simplifyStates(newStates)
                index++ // skip the second character of the pair
            } else {
                val newStates: LinkedList<State> = LinkedList<State>()
                for (state in states) {
                    // Masking with 0xFF turns a negative byte into its unsigned value, so bytes
                    // above 127 index CHAR_MAP as 128..255 and not with a negative index.
                    val ch = (bytes[index].toInt() and 0xFF).toChar()
                    // When the current mode already encodes the character, only staying in that
                    // mode or latching to mode 2 is generated; latches to other modes and shifts
                    // are skipped for this state.
                    val canBinaryShift: Boolean = HighLevelEncoder.CHAR_MAP[state.mode][ch.code] > 0
                    var switchState: State? = null
                    for (mode in 0..4) {
                        val charInMode = HighLevelEncoder.CHAR_MAP[mode][ch.code]
                        if (charInMode > 0) {
                            if (switchState == null) {
                                // The binary shift is ended at most once per state, and only when
                                // some mode can encode the character.
                                switchState = state.endBinaryShift(index)
                            }
                            if (!canBinaryShift || mode == state.mode || mode == 2) {
                                // Create normal encoder entry.
                                newStates.add(
                                    switchState.latchAndAppend(
                                        mode,
                                        charInMode,
                                    ),
                                )
                            }
                            // A shift is tried only when the current mode cannot encode the
                            // character and SHIFT_TABLE has a non-negative entry from the current
                            // mode to the target mode.
                            if (!canBinaryShift &&
                                HighLevelEncoder.SHIFT_TABLE[state.mode][mode] >= 0
                            ) {
                                // Create encoder entry with shift.
                                newStates.add(
                                    switchState.shiftAndAppend(
                                        mode,
                                        charInMode,
                                    ),
                                )
                            }
                        }
                    }
                    if (state.binaryShiftByteCount > 0 || HighLevelEncoder.CHAR_MAP[state.mode][ch.code] == 0) {
                        // The current mode has no code for this character, or we are already
                        // in binary shift: add it as a binary shift character.
                        newStates.add(state.addBinaryShiftChar(index))
                    }
                }
                states = HighLevelEncoder.simplifyStates(newStates)
            }
            index++
        }
        // The state with the fewest bits wins; if several have the same count, Collections.min
        // returns the first one it meets.
        val minState: State = Collections.min(states, Comparator { a: State, b: State -> a.bitCount - b.bitCount })
        val bits = LinkedList<Token>()
        // Tokens are chained backwards through previous, so walking from the last token and adding
        // each one at the front rebuilds them in encoding order.
        var current: Token? = minState.endBinaryShift(bytes.size).token
        while (current != null) {
            bits.addFirst(current)
            current = current.previous
        }
        val bitArray = BitArray()
        for (token in bits) {
            // Every token gets the whole byte array, so tokens covering a binary-shift run can
            // copy their raw bytes from it.
            token.appendTo(bitArray, bytes)
        }
        val messageSizeInBits = bitArray.size

        // Example: 100 message bits at the default 33 percent give 33 + 11 = 44 check bits, 144
        // bits in total.
        val eccBits = eccPercent * messageSizeInBits / 100 + 11
        val totalSizeBits = messageSizeInBits + eccBits
        var compact = false
        var layer = 0
        var totalBitsInLayer = 0
        var wordSize = 0
        var data: BitArray? = null
        if (layers == 0) {
            // Search the smallest symbol that holds the data
            var found = false
            // layerSearch 0..3 become compact layers 1..4 and 4..32 become full layers 4..32, so
            // full layers 1 to 3 are never tried. Compact layer 1 holds (88 + 16) * 1 = 104 bits
            // and compact layer 2 holds (88 + 32) * 2 = 240, so the 144 bits above first fit at
            // compact layer 2.
            for (layerSearch in 0..32) {
                compact = layerSearch <= 3
                layer = if (compact) layerSearch + 1 else layerSearch
                totalBitsInLayer = ((if (compact) 88 else 112) + (layer shl 4)) * layer
                if (totalSizeBits <= totalBitsInLayer) {
                    // Stuffing depends only on the word size, so it is redone only when a new
                    // candidate layer has a different word size from the last one stuffed.
                    if (data == null || wordSize != Encoder.WORD_SIZE[layer]) {
                        wordSize = Encoder.WORD_SIZE[layer]
                        data = Encoder.stuffBits(bitArray, wordSize)
                    }

                    // Capacity is rounded down to whole words; with w-bit words, totalBitsInLayer
                    // % w bits at the end go unused.
                    val usableDataBits = totalBitsInLayer - totalBitsInLayer % wordSize
                    // A compact symbol must also keep its stuffed data within 64 words (wordSize
                    // shl 6 bits); if this test fails the search goes on to the next, larger
                    // layer.
                    if ((!compact || data.size <= wordSize shl 6) && data.size + eccBits <= usableDataBits) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // Example: layers -2 asks for a compact symbol with 2 layers and 5 for a full one with
            // 5; more than 4 compact or 32 full layers is rejected.
            compact = layers < 0
            layer = Math.abs(layers)
            if (layer > if (compact) 4 else 32) {
                throw IllegalArgumentException(
                    "Illegal value $layers for layers",
                )
            }
            totalBitsInLayer = ((if (compact) 88 else 112) + (layer shl 4)) * layer
            wordSize = Encoder.WORD_SIZE[layer]
            val usableDataBits = totalBitsInLayer - totalBitsInLayer % wordSize
            // With a fixed size there is no search, so the data is stuffed once and then checked
            // against that size's capacity.
            val stuffed = Encoder.stuffBits(bitArray, wordSize)
            data = stuffed
            val numDataCodewords = stuffed.size
            if (eccBits + numDataCodewords > usableDataBits) {
                throw IllegalArgumentException(
                    "Data to large for user specified layer",
                )
            }
            if (compact && numDataCodewords > wordSize shl 6) {
                // Compact format only allows 64 data words
                throw IllegalArgumentException(
                    "Data to large for user specified layer",
                )
            }
        }

        // The result is read below as the complete totalBitsInLayer bits that fill the layers; the
        // ring loop uses rowSize * 8 bits per ring, e.g. compact layer 1 uses (4 + 9) * 8 = 104 =
        // (88 + 16) * 1 bits.
        val errorCodewords = Encoder.generateCheckWords(data, totalBitsInLayer, wordSize)
        // The word count is written minus one, so a message of one word is stored as 0.
        val messageCodewords = data!!.size / wordSize
        val stuffedBits = BitArray()
        // Mode message: layer count and message size, protected by check words
        val modeMessage = if (compact) {
            // A compact mode message starts with 2 + 6 = 8 bits, two 4-bit words, and
            // generateCheckWords extends it to 28 bits, 7 words; a full one starts with 5 + 11 =
            // 16 bits and is extended to 40.
            stuffedBits.appendBits(layer - 1, 2)
            stuffedBits.appendBits(messageCodewords - 1, 6)
            Encoder.generateCheckWords(stuffedBits, 28, 4)
        } else {
            stuffedBits.appendBits(layer - 1, 5)
            stuffedBits.appendBits(messageCodewords - 1, 11)
            Encoder.generateCheckWords(stuffedBits, 40, 4)
        }

        // matrixSizeNb is the symbol size without grid lines, e.g. compact layer 2 gives 8 + 11 =
        // 19.
        val baseMatrixSize = if (compact) 11 else 14
        val matrixSizeNb = (layer shl 2) + baseMatrixSize
        val alignmentMap = IntArray(matrixSizeNb)
        val matrixSize: Int
        if (compact) {
            matrixSize = matrixSizeNb
            // Compact symbols have no reference grid, so each logical position maps to itself.
            for (i in alignmentMap.indices) {
                alignmentMap[i] = i
            }
        } else {
            // Full symbols get reference grid lines every 16 modules
            val origCenter = matrixSizeNb / 2
            // Example: full layer 8 gives matrixSizeNb 46 and origCenter 23, so (22 / 15) * 2 = 2
            // extra modules plus 47 make 49; full layer 4 gives 30 and 0 + 31 = 31, the extra
            // module being the center line.
            matrixSize = (origCenter - 1) / 15 * 2 + (matrixSizeNb + 1)
            val newCenter = matrixSize / 2
            for (layOption in 0 until origCenter) {
                // Each 15 modules out from the center skip one extra module, so logical positions
                // step over the grid lines.
                val cordNewAlignment = layOption + layOption / 15

                alignmentMap[origCenter - layOption - 1] =
                    newCenter - cordNewAlignment - 1
                alignmentMap[origCenter + layOption] =
                    newCenter + cordNewAlignment + 1
            }
        }
        val initMatrix = BitMatrix(matrixSize, matrixSize)

        // Draw the data bits layer by layer, from the innermost one
        var lCodewords = 0
        for (i in 0 until layer) {
            // Example for compact layer 2: ring 0 has rowSize 17 and ring 1 has 13; each ring
            // draws two bits per row on each of its four sides, taken at offsets 0, 2 * rowSize, 4
            // * rowSize and 6 * rowSize from lCodewords.
            val rowSize = ((layer - i) shl 2) + (if (compact) 9 else 12)
            for (row in 0 until rowSize) {
                val columnOffset = row shl 1
                for (j in 0..1) {
                    if (errorCodewords[lCodewords + columnOffset + j]) {
                        initMatrix.set(alignmentMap[(i shl 1) + j], alignmentMap[(i shl 1) + row])
                    }
                    if (errorCodewords[(rowSize shl 1) + lCodewords + columnOffset + j]) {
                        initMatrix.set(
                            alignmentMap[(i shl 1) + row],
                            alignmentMap[matrixSizeNb - 1 - (i shl 1) - j],
                        )
                    }
                    if (errorCodewords[(rowSize shl 2) + lCodewords + columnOffset + j]) {
                        val farSide = matrixSizeNb - 1 - (i shl 1)
                        initMatrix.set(alignmentMap[farSide - j], alignmentMap[farSide - row])
                    }
                    if (errorCodewords[rowSize * 6 + lCodewords + columnOffset + j]) {
                        initMatrix.set(
                            alignmentMap[matrixSizeNb - 1 - (i shl 1) - row],
                            alignmentMap[(i shl 1) + j],
                        )
                    }
                }
            }
            // Each ring uses 8 * rowSize bits, so the next ring starts right after them.
            lCodewords += rowSize shl 3
        }

        // Draw the mode message around the center
        val center = matrixSize / 2
        if (compact) {
            // Seven bits go on each side at distance 5 from the center, running clockwise: top
            // row, right column, bottom row reversed (indices 20 down to 14), left column reversed
            // (27 down to 21).
            for (i in 0..6) {
                val initY = center - 3 + i
                if (modeMessage[i]) {
                    initMatrix.set(initY, center - 5)
                }
                if (modeMessage[i + 7]) {
                    initMatrix.set(center + 5, initY)
                }
                if (modeMessage[20 - i]) {
                    initMatrix.set(initY, center + 5)
                }
                if (modeMessage[27 - i]) {
                    initMatrix.set(center - 5, initY)
                }
            }
        } else {
            for (i in 0..9) {
                // i / 5 adds one for i = 5..9, skipping the center grid line, so ten bits take
                // eleven modules per side.
                val initY = center - 5 + i + i / 5
                if (modeMessage[i]) {
                    initMatrix.set(initY, center - 7)
                }
                if (modeMessage[i + 10]) {
                    initMatrix.set(center + 7, initY)
                }
                if (modeMessage[29 - i]) {
                    initMatrix.set(initY, center + 7)
                }
                if (modeMessage[39 - i]) {
                    initMatrix.set(center - 7, initY)
                }
            }
        }

        if (compact) {
            // Draw the central finder pattern
            Encoder.drawBullsEye(initMatrix, center, 5)
        } else {
            // Draw the central finder pattern and the reference grid
            Encoder.drawBullsEye(initMatrix, center, 7)
            var i = 0
            var j = 0
            // Grid lines sit at center plus and minus 0, 16, 32 and so on, dotted every other
            // module from the parity of center; e.g. matrixSizeNb 46 gives a bound of 22, so i
            // takes 0 and 15 and lines at offsets 0 and 16 are drawn.
            while (i < matrixSizeNb / 2 - 1) {
                var k = center and 1
                while (k < matrixSize) {
                    initMatrix.set(center - j, k)
                    initMatrix.set(center + j, k)
                    initMatrix.set(k, center - j)
                    initMatrix.set(k, center + j)
                    k += 2
                }
                i += 15
                j += 16
            }
        }

        // Scale the symbol up into an output of at least 200 x 200
        val inputWidth = initMatrix.width
        // Example: a 19 x 19 symbol gives a 200 x 200 output, multiple 200 / 19 = 10 and padding
        // (200 - 190) / 2 = 5; a symbol wider than 200 keeps its own width with multiple 1 and no
        // padding.
        val outputWidth = Math.max(200, inputWidth)
        val inputHeight = initMatrix.height
        val outputHeight = Math.max(200, inputHeight)
        // The smaller of the two ratios is used on both axes, so modules stay square.
        val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        var outputY = (outputHeight - inputHeight * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < inputHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < inputWidth) {
                // Each dark module fills a multiple by multiple block at its scaled position.
                if (initMatrix.get(inputX, inputY)) {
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
     * Compares a tracked date with the filter's value or values, choosing the test by the
     * operator's ordinal and returning false whenever a needed value or value type is missing.
     */
    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.`log$common$default` { "evaluate() : trackedEventAttributes: $trackedEventAttributes" }
        val valueType = campaignAttributeFilter.valueType
        val operator = campaignAttributeFilter.operator
        if (valueType == null) {
            LoggerHandler.`log$common$default` { "evaluate() : value type is missing" }
            return false
        }
        // The tracked value is always read as an absolute date, whatever valueType the filter
        // names.
        val trackedDate = AutoClearedValue(trackedEventAttributes.jsonPrimitive.content, DateValueType.ABSOLUTE)
        val filterValue = campaignAttributeFilter.value
        // With no filter value, ordinal 5 always matches, ordinal 17 compares against the current
        // local date-time in the system default zone, and any other operator fails.
        if (filterValue == null) {
            val ordinal = operator.ordinal
            if (ordinal != 5) {
                if (ordinal != 17) {
                    return false
                }
                return trackedDate.on(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
            }
            return true
        }
        // The filter value is parsed with the filter's own valueType, unlike the tracked value.
        val filterDate: LocalDateTime = AutoClearedValue(filterValue.jsonPrimitive.content, valueType).value
        val ordinal = operator.ordinal
        if (ordinal != 3) {
            // Ordinal 12 tests between filterDate and now, 13 between now and filterDate, and 14
            // and 15 compare only the date parts, ignoring the time of day.
            return when (ordinal) {
                12 -> trackedDate.isBetween(
                    filterDate,
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                )

                13 -> trackedDate.isBetween(
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                    filterDate,
                )

                14 -> trackedDate.value.date > filterDate.date
                15 -> trackedDate.value.date < filterDate.date
                16 -> trackedDate.on(filterDate)
                else -> {
                    LoggerHandler.`log$common$default` { "evaluate() : unsupported operator" }
                    false
                }
            }
        }
        // Ordinal 3 is the only operator that also needs value1, used as the upper end of the
        // range.
        val filterValue1 = campaignAttributeFilter.value1
        if (filterValue1 == null) {
            LoggerHandler.`log$common$default` { "evaluate() : upper value is missing" }
            return false
        }
        return trackedDate.isBetween(
            filterDate,
            AutoClearedValue(filterValue1.jsonPrimitive.content, valueType).value,
        )
    }

    /**
     * Built from System.currentTimeMillis, so it follows the device wall clock and can move
     * backwards if that clock is changed.
     */
    override fun now(): Instant = Instant.fromEpochMilliseconds(System.currentTimeMillis())

    /**
     * Storing is a no-op and get always returns null, so nothing is ever cached through this
     * object.
     */
    override fun put(key: Key, processor: EmojiProcessor) = Unit

    override fun get(key: Key): File? = null

    /**
     * Always reports success and ignores its arguments.
     */
    override fun zza(value: Any?, file: File?, otherFile: File?): Boolean {
        return true
    }

    /**
     * For classId 10 to 15 it first calls get on one holder, then returns a value from another
     * cast to Boolean, Long or Int; any other classId, including the 17 set by the secondary
     * constructor, returns a nullable String.
     */
    override fun zza(): Any? {
        return when (classId) {
            10 -> {
                zzrl.zza.get()
                zzrn.zzb.zza() as Boolean
            }

            11 -> {
                zzow.zza.get()
                (zzoy.zzau.zza() as Long).toInt()
            }

            12 -> {
                zzow.zza.get()
                zzoy.zzv.zza() as Long
            }

            13 -> {
                zzrf.zza.get()
                zzrh.zzb.zza() as Long
            }

            14 -> {
                zzpd.zza.get()
                zzpf.zzb.zza() as Boolean
            }

            15 -> {
                zzqb.zza.get()
                zzqd.zza.zza() as Boolean
            }

            else -> {
                zzow.zza.get()
                zzoy.zzac.zza() as String?
            }
        }
    }

    /**
     * Removes runs of frames that repeat right after themselves, such as deep recursion, keeping
     * at most ten copies of each run.
     */
    override fun getTrimmedStackTrace(stackTraceElements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val mostRecentIndices = HashMap<StackTraceElement?, Int>()
        val newTrace = arrayOfNulls<StackTraceElement>(stackTraceElements.size)
        var newIndex = 0
        var numRepeats = 1
        var i = 0
        while (i < stackTraceElements.size) {
            val element = stackTraceElements[i]
            // mostRecentIndices holds where each frame was last seen at the start of a step;
            // frames skipped inside a repeated block are not recorded.
            val previousIndex = mostRecentIndices[element]
            var repeatLength = 0
            var repeated = false
            if (previousIndex != null) {
                // Check whether the frames since the previous occurrence repeat right here
                val length = i - previousIndex
                // Example with frames A B A B C: at i = 2, A was last at 0, so length 2 and frames
                // 0..1 equal frames 2..3; the block is copied, numRepeats becomes 2 and i jumps to
                // 4.
                if (i + length <= stackTraceElements.size) {
                    var k = 0
                    while (k < length && stackTraceElements[previousIndex + k] == stackTraceElements[i + k]) {
                        k++
                    }
                    if (k >= length) {
                        repeated = true
                        repeatLength = length
                    }
                }
            }
            val lastIndex: Int
            if (repeated) {
                // Keep at most 10 copies of a repeated sequence
                if (numRepeats < 10) {
                    System.arraycopy(stackTraceElements, i, newTrace, newIndex, repeatLength)
                    newIndex += repeatLength
                    numRepeats++
                }
                lastIndex = repeatLength - 1 + i
            } else {
                newTrace[newIndex] = stackTraceElements[i]
                newIndex++
                numRepeats = 1
                lastIndex = i
            }
            mostRecentIndices[element] = i
            i = lastIndex + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(newIndex)
        System.arraycopy(newTrace, 0, trimmed, 0, newIndex)
        // When nothing was removed the input array itself is returned, not the copy.
        if (newIndex < stackTraceElements.size) {
            return trimmed
        }
        return stackTraceElements
    }

    /**
     * True only when the bundle's push_from string equals moengage; any Throwable while reading it
     * is recorded and treated as false.
     */
    fun isFromMoEngagePlatform(pushPayload: Bundle): Boolean {
        return try {
            pushPayload.containsKey("push_from") &&
                "moengage" == pushPayload.getString("push_from")
        } catch (t: Throwable) {
            Instant.Companion.`record_EnFJDm0$default`(1, t, null, { "isFromMoEngagePlatform() : " }, 4)
            false
        }
    }

    companion object {

        @JvmField
        var instance: AztecWriter? = null

        @JvmStatic
        fun keepPath(path: Path): Boolean {
            // Case-insensitive, so a name ending in .CLASS is dropped as well.
            return !path.name.endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun md5Checksum(toHash: String): String {
            // Hashes the UTF-8 bytes and hex-encodes the digest; on the two caught exceptions it
            // returns the fixed strings 0 or 1, not a hex digest.
            return try {
                val digest = MessageDigest.getInstance("MD5")
                val bytes = toHash.toByteArray(Charset.forName("UTF-8"))
                digest.update(bytes, 0, bytes.size)
                AppEventUtility.bytesToHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                "0"
            } catch (e: UnsupportedEncodingException) {
                "1"
            }
        }

        @JvmStatic
        fun validateIdentifier(identifier: String?) {
            // Null, empty and over-40-character identifiers are rejected before the cache is
            // consulted; a null is shown as <None Provided> in the message.
            if (identifier == null || identifier.length == 0 || identifier.length > 40) {
                val name = identifier ?: "<None Provided>"
                throw FacebookException(
                    String.format(Locale.ROOT, "Identifier '%s' must be less than %d characters", name, 40),
                )
            }
            val validatedIdentifiers = AppEvent.validatedIdentifiers
            // The lookup and the later add take the lock separately, so two threads can both run
            // the regex for the same new identifier.
            val alreadyValidated = synchronized(validatedIdentifiers) {
                validatedIdentifiers.contains(identifier)
            }
            if (!alreadyValidated) {
                // The first character must be a letter, digit or underscore; the rest may also
                // contain spaces and hyphens.
                if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").matches(identifier)) {
                    throw FacebookException(
                        String.format(
                            "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                            identifier,
                        ),
                    )
                }
                synchronized(validatedIdentifiers) {
                    validatedIdentifiers.add(identifier)
                }
            }
        }

        @JvmStatic
        fun create(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras): ViewModelProvider {
            return ViewModelProvider(store, factory, extras)
        }

        /**
         * Creates a provider for [owner]; bit 2 of [mask] selects the owner's default factory.
         */
        @JvmStatic
        fun createDefault(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, mask: Int): ViewModelProvider {
            // When mask has the 2 bit set the owner's default factory is used, or
            // DefaultViewModelProviderFactory if it has none; otherwise factory must not be null
            // or the !! throws.
            val resolvedFactory: ViewModelProvider.Factory = if ((mask and 2) != 0) {
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory
                } else {
                    DefaultViewModelProviderFactory
                }
            } else {
                factory!!
            }
            // Extras come from the owner whenever it offers defaults, whether or not the mask
            // chose its factory.
            val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return ViewModelProvider(owner.viewModelStore, resolvedFactory, extras)
        }

        @JvmStatic
        fun requestPushPermission(context: Context) {
            // The helper is created at most once: the first check skips the lock once it exists,
            // and the check inside the lock stops two threads from both creating one.
            val helper = NOPMDCAdapter.instance ?: synchronized(NOPMDCAdapter::class.java) {
                val current = NOPMDCAdapter.instance ?: NOPMDCAdapter(1)
                NOPMDCAdapter.instance = current
                current
            }
            helper.requestPushPermission(context, mapOf(Pair("flow", "self")))
        }

        /**
         * Packs the four values under fixed argument keys, which the fragment has to read back
         * with the same names.
         */
        @JvmStatic
        fun newInstance(headId: Long, headTemplateId: Long, orphanHeadUUID: Long, isFromPostShare: Boolean): PersonPickerFragment {
            val fragment = PersonPickerFragment()
            val args = Bundle()
            args.putLong("extra_head_id", headId)
            args.putLong("extra_head_template_id", headTemplateId)
            args.putLong("NEXT_ORPHAN_HEAD_ID", orphanHeadUUID)
            args.putBoolean("FROM_POST_SHARE", isFromPostShare)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun marshallLayerResource(resourceObject: JSONObject, resources: ArrayList<RLSceneResource>): RLSceneResource? {
            // Returns the first resource whose name equals the object's name field, or null when
            // none matches.
            val resourceName = resourceObject.optString("name")
            var resource: RLSceneResource? = null
            for (i in resources) {
                if (i.name == resourceName) {
                    resource = i
                    break
                }
            }
            return resource
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun createRenderLayer(
            resource: RLSceneResource?, map: JSONObject, list: ArrayList<RLSceneResource>,
        ): RLRenderLayer? {
            // Transform fields are read with opt methods, so missing keys give defaults; a missing
            // opacity gives NaN as alpha.
            val position = RL3DPoint.createFrom(map.optString("position"))
            val scale = RL3DPoint.createFrom(map.optString("scale"))
            val rotation = RL3DPoint.createFrom(map.optString("rotation"))
            val alpha = map.optDouble("opacity").toFloat()
            val effects = map.optJSONArray("effects")

            // The layer class follows the resource's runtime type; actor layers also read a jaw
            // offset, image and video layers a mask layer and channel; any other or null resource
            // gives no layer.
            val renderLayer: RLRenderLayer? = when (resource) {
                is RLSceneActorResource -> {
                    val jawOffset = RLPoint.createFrom(map.optString("jaw_offset"))
                    RLActorRenderLayer(resource, position, scale, rotation, alpha, jawOffset)
                }

                is RLSceneImageResource -> {
                    val maskLayer = map.optInt("layer")
                    val maskChannel = map.optString("mask_channel")
                    RLImageRenderLayer(resource, position, scale, rotation, alpha, maskLayer, maskChannel)
                }

                is RLSceneVideoResource -> {
                    val maskLayer = map.optInt("layer")
                    val maskChannel = map.optString("mask_channel")
                    RLVideoRenderLayer(resource, position, scale, rotation, alpha, maskLayer, null, maskChannel)
                }

                else -> null
            }

            // Effects are parsed even when no layer was built, but then nothing is added; a
            // JSONException in one effect is logged and the loop goes on with the next.
            effects?.let { _effects ->
                for (i in 0 until _effects.length()) {
                    try {
                        val type = _effects.getJSONObject(i).getString("type")
                        when (type) {
                            "blendMode" -> {
                                val name = _effects.getJSONObject(i).getString("name")
                                renderLayer?.effects?.add(BlendModeEffect(name))
                            }

                            "colorMatrixFilter4x5" -> {
                                val jsonArray = _effects.getJSONObject(i).getJSONArray("values")

                                val colorValues = ArrayList<Double>()
                                for (i in 0 until jsonArray.length()) {
                                    colorValues.add(jsonArray.optDouble(i))
                                }
                                renderLayer?.effects?.add(RLColorMatrixFilter4x5Effect(colorValues))
                            }

                            else -> Log.e("ImageDataMarshaller", "UnsupportedEffect $type")
                        }
                    } catch (e: JSONException) {
                        Log.e("ImageDataMarshaller", "Unable to parse Image effects $e")
                    }
                }
            }
            // Without a layer, children are not read at all.
            renderLayer ?: return null
            map.optJSONArray("children")?.let { children ->
                for (i in 0 until children.length()) {
                    // Each child must be a JSON object or the cast throws; its resource is found
                    // by name in list and it is built recursively, so nesting depth follows the
                    // JSON.
                    val jsonObject = children.get(i) as JSONObject
                    val layerResource = marshallLayerResource(jsonObject, list)
                    val childRenderLayer = createRenderLayer(
                        layerResource,
                        jsonObject,
                        list,
                    )
                    if (childRenderLayer != null) {
                        val childRLRenderLayers = renderLayer.childRenderLayers
                        childRLRenderLayers.add(childRenderLayer)
                        Collections.sort(childRLRenderLayers, Comparator { _: RLRenderLayer, _: RLRenderLayer? ->
                            return@Comparator 0
                        })
                    }
                }
            }

            return renderLayer
        }

        /**
         * Whether the calling thread is the main thread.
         */
        @JvmStatic
        fun isMainThread(): Boolean {
            // myLooper returns null on a thread without a looper, so such threads count as not the
            // main thread.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
