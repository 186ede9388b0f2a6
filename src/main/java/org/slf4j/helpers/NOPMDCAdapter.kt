/*
 * Bundles several unrelated roles behind one class: a pool factory for SHA-256 digest containers,
 * a Data Matrix writer, an evaluator for numeric array attribute filters, push-notification
 * helpers, a no-op MDC adapter and a flag reader chosen by classId. The writer encodes text into
 * codewords, adds error correction, places the modules, draws region borders and scales the result
 * into a 200 × 200 BitMatrix when the symbol fits. The push helpers share a per-instance
 * preference counter: requestPushPermission increments it before
 * trackPushPermissionOptInAttemptedForAllInstances reads it into an event. The companion turns
 * in-app campaign JSON into CampaignEntity rows, whose stored payload campaignEntityToCampaign
 * parses back into InAppCampaign models. It also builds navigation back-stack entries and a
 * case-insensitive string hash.
 */
package org.slf4j.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.collection.internal.Lock
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator.PoolableDigestContainer
import com.bumptech.glide.util.pool.FactoryPools
import com.caverock.androidsvg.SVG.PathDefinition
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzqb
import com.google.android.gms.internal.measurement.zzqc
import com.google.android.gms.internal.measurement.zzqd
import com.google.android.gms.internal.measurement.zzqg
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzqy
import com.google.android.gms.internal.measurement.zzra
import com.google.android.gms.internal.measurement.zzrf
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqk
import com.google.android.gms.measurement.internal.zzaj
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.splitinstall.internal.zzan
import com.google.android.play.core.splitinstall.internal.zzat
import com.google.android.play.core.splitinstall.internal.zzay
import com.google.firebase.perf.util.Clock
import com.google.mlkit.common.internal.zzh
import com.google.zxing.`BarcodeFormat$EnumUnboxingLocalUtility`
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.encoder.Encoder
import com.google.zxing.datamatrix.encoder.EncoderContext
import com.google.zxing.datamatrix.encoder.ErrorCorrection
import com.google.zxing.datamatrix.encoder.SymbolInfo
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import com.google.zxing.datamatrix.encoder.X12Encoder
import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.CardVariation
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection
import com.jalsanor.android.messages.api.model.messages.ContentType
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import com.moengage.core.Properties
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.debugger.validate
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.global.notifyPreProcessListenerIfRequired
import com.moengage.core.internal.inapp.`InAppManager$$ExternalSyntheticLambda0`
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.inapp.internal.exceptions.ParseException
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.enums.CampaignSubType
import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapping
import com.moengage.inapp.internal.model.meta.CampaignMeta
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.meta.DeliveryControl
import com.moengage.inapp.internal.model.meta.DisplayControl
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.meta.Rules
import com.moengage.inapp.internal.model.meta.Trigger
import com.moengage.inapp.internal.repository.supportedMetaTemplateTypes
import com.moengage.inapp.internal.screenOrientationFromJson
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.platform.internal.resources.PlatformResources
import com.moengage.platform.internal.thread.executor.Job
import com.moengage.platform.internal.utils.currentSeconds
import com.moengage.platform.internal.utils.secondsFromIsoString
import com.moengage.pushbase.internal.PushBaseInstanceProvider
import com.moengage.pushbase.internal.`UtilsKt$$ExternalSyntheticLambda1`
import com.moengage.pushbase.internal.activity.PermissionActivity
import com.mparticle.`MParticle$$ExternalSyntheticLambda3`
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.UUID
import kotlin.time.Instant
import kotlin.time.`Instant$Companion`
import kotlin.uuid.`Uuid$Companion`
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.internal.http2.Huffman
import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.spi.MDCAdapter
import retrofit2.adapter.rxjava2.Result

/**
 * The class implements seven interfaces at once, so a single instance can be handed to any of
 * those APIs; only the no-argument zza reads classId, and every other member ignores it.
 */
class NOPMDCAdapter(val classId: Int) : FactoryPools.Factory<Any>, zzaj, zzfx, zzan, Writer,
    Evaluator, MDCAdapter {
    /**
     * Returns 1.0 for any pair of inputs, so a caller using the result as a vertical scale leaves
     * heights unchanged.
     */
    fun calculateScaleY(f: Float, f2: Float): Float {
        return 1.0f
    }

    /**
     * Each call builds a fresh SHA-256 digest wrapped in a PoolableDigestContainer for the pool to
     * hand out. SHA-256 support is required of every Java platform, so the checked exception is
     * wrapped and rethrown rather than turned into a null result.
     */
    override fun create(): Any {
        try {
            return PoolableDigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // this shouldn't happen
            throw RuntimeException(e)
        }
    }

    /**
     * The real work runs on the shared platform executor, so a failure inside the submitted task
     * is not caught by this try; only failures while logging, checking the version or submitting
     * the task are logged here.
     */
    fun createMoEngageChannels(context: Context) {
        try {
            Instant.record_EnFJDm0 { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
            // Notification channels exist only from API 26 (O), so older devices skip the task
            // entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            PlatformResources.getExecutor().execute(`MParticle$$ExternalSyntheticLambda3`(5, context, this))
        } catch (e: Throwable) {
            Instant.record_EnFJDm0(1, e) { "PushBase_10.1.0_PushHelper createMoEngageChannels() : " }
        }
    }

    /**
     * The four stages share one EncoderContext and its codeword buffer: high-level data encoding,
     * error-correction codewords, module placement, and drawing with region borders. The drawn
     * symbol is then scaled into the returned BitMatrix.
     */
    override fun encode(
        contents: String,
        format: Int,
        hints: EnumMap<*, *>
    ): BitMatrix {
        // Empty input is rejected before any hint is read.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        // 6 is the unboxed DATA_MATRIX format
        if (format != 6) {
            // Any other format fails here, and the exception message is built from that format's
            // name.
            throw IllegalArgumentException("" + `BarcodeFormat$EnumUnboxingLocalUtility`.`stringValueOf$1`(format))
        }

        // Try to get the forced shape if one was provided
        var shape = hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
        if (shape == null) {
            shape = SymbolShapeHint.FORCE_NONE
        }
        if (hints[EncodeHintType.MIN_SIZE] != null) {
            throw ClassCastException()
        }
        if (hints[EncodeHintType.MAX_SIZE] != null) {
            throw ClassCastException()
        }

        // 1. step: Data encodation
        val encoders = arrayOf<Encoder>(
            Clock(19),
            `Instant$Companion`(21),
            X12Encoder(1),
            X12Encoder(0),
            `Uuid$Companion`(21),
            Result(19)
        )
        // Every encoder below reads and advances this context: its position, the codewords written
        // so far, the chosen shape and any pending mode switch.
        val context = EncoderContext(contents)
        context.shape = shape
        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ec')
            context.skipAtEnd = 2
            context.pos += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ed')
            context.skipAtEnd = 2
            context.pos += 7
        }
        var encodingMode = 0 // Default mode
        // On each pass the encoder for the current mode consumes input from the context. An
        // encoder asks for a switch by setting newEncoding to an index into encoders, and
        // resetting it to -1 keeps the same request from being applied twice.
        while (context.hasMoreCharacters()) {
            encoders[encodingMode].encode(context)
            if (context.newEncoding >= 0) {
                encodingMode = context.newEncoding
                context.newEncoding = -1
            }
        }
        // codewords refers to the context's own builder, so the appends below extend what the
        // encoders wrote.
        val codewords = context.codewords
        // currentSize is taken before any unlatch codeword is written, so the check below uses the
        // length the encoders produced.
        val currentSize = codewords.length
        // The symbol chosen for the current length sets dataCapacity, the exact count the buffer
        // is padded up to.
        context.updateSymbolInfo(codewords.length)
        val dataCapacity = context.symbolInfo!!.dataCapacity
        // modes 0, 5 and 4 need no unlatch codeword
        if (currentSize < dataCapacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            // The active mode is ended only when there is still room in the symbol for one more
            // codeword.
            context.writeCodeword('\u00fe')
        }
        // Padding
        if (codewords.length < dataCapacity) {
            // The first pad codeword is always 129; any further pads use the randomized formula
            // below.
            codewords.append('\u0081')
        }
        while (codewords.length < dataCapacity) {
            // 253-state randomization of the pad codewords
            val randomized = (codewords.length + 1) * 149 % 253
            var padValue = randomized + 130
            if (padValue > 254) {
                padValue = randomized - 124
            }
            codewords.append(padValue.toChar())
        }
        // From here on the data codewords are fixed, and their count must equal the data capacity
        // of the symbol chosen below.
        val codewords2 = codewords.toString()

        // 2. step: ECC generation
        val symbolInfo = SymbolInfo.lookup(codewords2.length, shape)
        val blockHeight = symbolInfo.matrixHeight
        val blockWidth = symbolInfo.matrixWidth
        val dataCodewordCount = symbolInfo.dataCapacity
        val errorCodewords = symbolInfo.errorCodewords
        if (codewords2.length != dataCodewordCount) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        // The capacity is data plus error codewords, which is the exact length of the finished
        // stream.
        val eccBuilder = StringBuilder(dataCodewordCount + errorCodewords)
        eccBuilder.append(codewords2)
        val blockCount = symbolInfo.getInterleavedBlockCount()
        // With a single block, its error codewords are appended straight after the data.
        if (blockCount == 1) {
            eccBuilder.append(ErrorCorrection.createECCBlock(errorCodewords, codewords2))
        } else {
            // Growing the builder to its capacity fills the error area with NUL characters, so
            // setCharAt can write the interleaved positions in any order. This works because the
            // builder was created with exactly data-plus-error capacity and so far holds only the
            // data.
            eccBuilder.setLength(eccBuilder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPositions = IntArray(blockCount)
            // Per-block data lengths come from the symbol, while every block uses the same error
            // length, rsBlockError.
            for (block in 0 until blockCount) {
                dataSizes[block] = symbolInfo.getDataLengthForInterleavedBlock(block + 1)
                errorSizes[block] = symbolInfo.rsBlockError
                startPositions[block] = 0
                if (block > 0) {
                    startPositions[block] = startPositions[block - 1] + dataSizes[block]
                }
            }
            // Data codewords are dealt round-robin: block b gets indices b, b + blockCount, b +
            // 2·blockCount and so on. With 2 blocks, block 0 takes 0, 2, 4, … and block 1 takes 1,
            // 3, 5, ….
            for (block in 0 until blockCount) {
                val blockData = StringBuilder(dataSizes[block])
                var dataIndex = block
                while (dataIndex < dataCodewordCount) {
                    blockData.append(codewords2[dataIndex])
                    dataIndex += blockCount
                }
                val ecc = ErrorCorrection.createECCBlock(errorSizes[block], blockData.toString())
                // Error codewords are interleaved the same way: the k-th error codeword of block b
                // lands at dataCodewordCount + b + k·blockCount. With 2 blocks of 7, block 1 fills
                // offsets 1, 3, …, 13 after the data.
                var errorIndex = block
                var eccPos = 0
                while (errorIndex < errorSizes[block] * blockCount) {
                    eccBuilder.setCharAt(dataCodewordCount + errorIndex, ecc[eccPos])
                    errorIndex += blockCount
                    eccPos++
                }
            }
        }
        val codewords1 = eccBuilder.toString()

        // 3. step: Placement of the data matrix
        val numCols = symbolInfo.getHorizontalDataRegions() * blockWidth
        val numRows = symbolInfo.getVerticalDataRegions() * blockHeight
        // PathDefinition holds the placement state: coords is the codeword string, coordsLength
        // the column count, commandsLength the row count and commands the module grid.
        val placement = PathDefinition()
        placement.coords = codewords1
        placement.coordsLength = numCols
        placement.commandsLength = numRows
        val moduleBits = ByteArray(numCols * numRows)
        placement.commands = moduleBits
        // -1 marks a module as not yet placed; the sweeps below test for a negative value so they
        // never overwrite a module that a corner case or an earlier codeword already filled.
        moduleBits.fill(-1)
        val columnCount = placement.coordsLength
        val placementBits = placement.commands as ByteArray
        var col = 0
        var pos = 0
        // Placement starts at row 4, column 0. pos counts the codewords placed so far, and each
        // corner case or utah call advances it by one.
        var row = 4
        val rowBeforeLast = numRows - 2
        do {
            // the four corner cases
            if (row == numRows && col == 0) {
                // First corner case, reached when the sweep lands on row numRows at column 0:
                // codeword pos is split, in eight module calls numbered 1 to 8, across the first
                // three modules of the last row and the right-hand end of the top rows.
                val lastRow = numRows - 1
                placement.module(lastRow, 0, pos, 1)
                placement.module(lastRow, 1, pos, 2)
                placement.module(lastRow, 2, pos, 3)
                placement.module(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.module(0, lastCol, pos, 5)
                placement.module(1, lastCol, pos, 6)
                placement.module(2, lastCol, pos, 7)
                placement.module(3, lastCol, pos, 8)
                pos++
            }
            // Second corner case, at row numRows − 2 when the column count is not a multiple of 4.
            // For a 10 × 10 grid, 10 % 4 = 2, so it fires when the sweep reaches row 8, column 0.
            if (row == rowBeforeLast && col == 0 && numCols % 4 != 0) {
                placement.module(numRows - 3, 0, pos, 1)
                placement.module(rowBeforeLast, 0, pos, 2)
                placement.module(numRows - 1, 0, pos, 3)
                placement.module(0, numCols - 4, pos, 4)
                placement.module(0, numCols - 3, pos, 5)
                placement.module(0, numCols - 2, pos, 6)
                val lastCol = numCols - 1
                placement.module(0, lastCol, pos, 7)
                placement.module(1, lastCol, pos, 8)
                pos++
            }
            // Third corner case: numCols % 8 == 4 implies numCols % 4 == 0, so it never fires
            // together with the second case.
            if (row == rowBeforeLast && col == 0 && numCols % 8 == 4) {
                placement.module(numRows - 3, 0, pos, 1)
                placement.module(rowBeforeLast, 0, pos, 2)
                placement.module(numRows - 1, 0, pos, 3)
                placement.module(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.module(0, lastCol, pos, 5)
                placement.module(1, lastCol, pos, 6)
                placement.module(2, lastCol, pos, 7)
                placement.module(3, lastCol, pos, 8)
                pos++
            }
            // Fourth corner case: it is checked at row numRows + 4, column 2, a position outside
            // the grid, and applies only when numCols is a multiple of 8.
            if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
                val lastRow = numRows - 1
                placement.module(lastRow, 0, pos, 1)
                val lastCol = numCols - 1
                placement.module(lastRow, lastCol, pos, 2)
                val thirdLastCol = numCols - 3
                placement.module(0, thirdLastCol, pos, 3)
                val secondLastCol = numCols - 2
                placement.module(0, secondLastCol, pos, 4)
                placement.module(0, lastCol, pos, 5)
                placement.module(1, thirdLastCol, pos, 6)
                placement.module(1, secondLastCol, pos, 7)
                placement.module(1, lastCol, pos, 8)
                pos++
            }
            // sweep upward diagonally
            while (true) {
                // A codeword is placed only on an in-grid module that is still -1; out-of-grid
                // steps still move along the diagonal.
                if (row < numRows && col >= 0 && placementBits[row * columnCount + col] < 0) {
                    placement.utah(row, col, pos)
                    pos++
                }
                // Each upward step goes two rows up and two columns right, and the loop stops
                // before stepping above row 0 or past the last column.
                val nextRow = row - 2
                val nextCol = col + 2
                if (nextRow < 0 || nextCol >= numCols) {
                    break
                }
                row = nextRow
                col = nextCol
            }
            // From the last upward position, the sweep shifts one row up and five columns right to
            // start the downward diagonal.
            row--
            col += 5
            // sweep downward diagonally
            while (true) {
                // This uses the same test as the upward sweep, so corner modules and earlier
                // codewords are never overwritten.
                if (row >= 0 && col < numCols && placementBits[row * columnCount + col] < 0) {
                    placement.utah(row, col, pos)
                    pos++
                }
                val nextRow = row + 2
                val nextCol = col - 2
                if (nextRow >= numRows || nextCol < 0) {
                    break
                }
                row = nextRow
                col = nextCol
            }
            // The sweep moves five rows down and one column left to start the next upward
            // diagonal. The outer loop ends only once both row and column have passed the edge of
            // the grid.
            row += 5
            col--
        } while (row < numRows || col < numCols)
        // fill the lower right corner if it is still untouched
        val lastCol = numCols - 1
        val lastRow = numRows - 1
        // Only when the final module was left unplaced are it and the module diagonally up-left of
        // it set to 1. Any other module still at -1 is drawn unset in step 4.
        if (placementBits[lastRow * columnCount + lastCol] < 0) {
            val set: Byte = 1
            placementBits[lastRow * columnCount + lastCol] = set
            placementBits[rowBeforeLast * columnCount + (numCols - 2)] = set
        }

        // 4. step: low-level encoding
        val symbolDataWidth = symbolInfo.getHorizontalDataRegions() * blockWidth
        val symbolDataHeight = symbolInfo.getVerticalDataRegions() * blockHeight
        val symbolWidth = symbolInfo.getHorizontalDataRegions() * blockWidth + (symbolInfo.getHorizontalDataRegions() shl 1)
        val symbolHeight = symbolInfo.getVerticalDataRegions() * blockHeight + (symbolInfo.getVerticalDataRegions() shl 1)
        val matrix = Huffman.Node(symbolWidth, symbolHeight, 8)
        var matrixY = 0
        for (y in 0 until symbolDataHeight) {
            val rowInBlock = y % blockHeight
            // Each region's first data row is preceded by a border row in which only even x is
            // set, giving an alternating pattern.
            if (rowInBlock == 0) {
                // alternating top border of the region
                var matrixX = 0
                for (x in 0 until symbolWidth) {
                    matrix.set(matrixX, matrixY, x % 2 == 0)
                    matrixX++
                }
                matrixY++
            }
            var matrixX = 0
            for (x in 0 until symbolDataWidth) {
                val colInBlock = x % blockWidth
                // The left edge of each region is a solid column of set modules, inserted before
                // its first data module.
                if (colInBlock == 0) {
                    matrix.set(matrixX, matrixY, true)
                    matrixX++
                }
                // Only placed modules with value 1 are set; both 0 and a leftover -1 come out
                // unset.
                matrix.set(matrixX, matrixY, placementBits[y * columnCount + x].toInt() == 1)
                val nextX = matrixX + 1
                // After a region's last data column, one extra module is written, set on even y
                // only, and matrixX skips past it.
                if (colInBlock == blockWidth - 1) {
                    matrix.set(nextX, matrixY, y % 2 == 0)
                    matrixX += 2
                } else {
                    matrixX = nextX
                }
            }
            val nextY = matrixY + 1
            // After a region's last data row, a solid border row is written at nextY and matrixY
            // skips past it. With blockHeight 8, data rows 0 to 7 land on matrix rows 1 to 8, the
            // border takes row 9, and the next region starts at row 10.
            if (rowInBlock == blockHeight - 1) {
                // solid bottom border of the region
                var borderX = 0
                for (x in 0 until symbolWidth) {
                    matrix.set(borderX, nextY, true)
                    borderX++
                }
                matrixY += 2
            } else {
                matrixY = nextY
            }
        }

        // scale the symbol into the output matrix
        val width = matrix.symbol
        val height = matrix.terminalBitCount
        val outputWidth = Math.max(200, width)
        val outputHeight = Math.max(200, height)
        // multiple is the largest whole scale that fits. For a 12 × 12 symbol, 200 / 12 = 16, so
        // the symbol takes 192 modules and each padding is (200 − 192) / 2 = 4.
        val multiple = Math.min(outputWidth / width, outputHeight / height)
        var leftPadding = (outputWidth - width * multiple) / 2
        var topPadding = (outputHeight - height * multiple) / 2
        val output: BitMatrix
        // A symbol up to 200 in both directions is centered in a 200 × 200 output. A larger one is
        // copied 1:1 without padding, since multiple is then 1: width 240 and height 100 give
        // min(240 / 240, 200 / 100) = 1.
        if (200 >= height && 200 >= width) {
            output = BitMatrix(200, 200)
        } else {
            output = BitMatrix(width, height)
            leftPadding = 0
            topPadding = 0
        }
        // Every word of the output's bit storage is cleared before drawing.
        val outputBits = output.bits
        for (i in outputBits.indices) {
            outputBits[i] = 0
        }
        var inputY = 0
        var outputY = topPadding
        // Each set module becomes a multiple × multiple square at its scaled position.
        while (inputY < height) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < width) {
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
     * Compares each number in an event's array attribute with the filter's value or values, and
     * combines the results with ANY_OF or ALL_OF semantics.
     */
    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        LoggerHandler.log {
            "Evaluating attribute filter: $trackedEventAttributes"
        }
        val firstValue = campaignAttributeFilter.value
        val secondValue = campaignAttributeFilter.value1
        val operator = campaignAttributeFilter.operator
        // A missing filter value passes only for EXISTS; every other operator returns false.
        if (firstValue == null) {
            LoggerHandler.log { "Value is null" }
            return operator == SupportedOperator.EXISTS
        }
        // [10,20,30]
        val list = trackedEventAttributes.jsonArray.map {
            // Each element is read as a double, so jsonArray and double throw when the attribute
            // is not an array or an element's content does not parse as a number.
            DoubleDataType(it.jsonPrimitive.double)
        }
        // An empty array never matches, even under ALL_OF.
        if (list.isEmpty()) {
            LoggerHandler.log { "Attribute list is empty" }
            return false
        }
        val filterType = campaignAttributeFilter.arrayFilterType
        // A negated filter is always evaluated as ANY_OF, and a missing filter type also defaults
        // to ANY_OF.
        val arrayFilterType =
            if (campaignAttributeFilter.negate || filterType == null) ArrayFilterType.ANY_OF else filterType
        // operator ordinal: 0 equal, 1 less than, 2 greater than, 3 between, 4 contained in
        return when (operator.ordinal) {
            // Every branch follows one pattern: ANY_OF returns true at the first match, ALL_OF
            // returns false at the first miss, and finishing the loop yields true only for ALL_OF.
            // With [10, 20, 30] and value 20, ANY_OF succeeds at 20 and ALL_OF fails at 10. The
            // branches depend on the declaration order of SupportedOperator.
            0 -> {
                val filterData = firstValue.jsonPrimitive.double
                for (dataType in list) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (dataType.value == filterData) return true
                        ArrayFilterType.ALL_OF -> if (dataType.value != filterData) return false
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            // For less-than with value 25 on [10, 20, 30], ANY_OF is true at 10, and ALL_OF is
            // false at 30.
            1 -> {
                val filterValue = firstValue.jsonPrimitive.double
                for (dataType in list) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (dataType.value < filterValue) return true
                        ArrayFilterType.ALL_OF -> if (!(dataType.value < filterValue)) return false
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            // The comparison is strict, so an element equal to the filter value counts as a miss.
            2 -> {
                val filterValue = firstValue.jsonPrimitive.double
                for (dataType in list) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (dataType.value > filterValue) return true
                        ArrayFilterType.ALL_OF -> if (!(dataType.value > filterValue)) return false
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            3 -> {
                // Between needs both bounds; a missing second value makes the filter fail rather
                // than throw.
                if (secondValue == null) {
                    LoggerHandler.log { "Second value is null" }
                    return false
                }
                val firstFilterValue = firstValue.jsonPrimitive.double
                val secondFilterValue = secondValue.jsonPrimitive.double
                for (dataType in list) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF ->
                            if (dataType.isInBetween(firstFilterValue, secondFilterValue)) return true

                        ArrayFilterType.ALL_OF ->
                            if (!dataType.isInBetween(firstFilterValue, secondFilterValue)) return false
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            // firstValue must be a JSON array here. Membership uses exact double equality, so 20
            // matches 20.0 but not 20.0001.
            4 -> {
                val filterValues = firstValue.jsonArray.map {
                    it.jsonPrimitive.double
                }
                for (dataType in list) {
                    if (dataType.value in filterValues) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else {
                        if (arrayFilterType == ArrayFilterType.ALL_OF) {
                            return false
                        }
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            else -> {
                // Any other ordinal is logged and evaluates to false.
                LoggerHandler.log { "Unsupported operator" }
                false
            }
        }
    }

    /**
     * Resolves the SDK instance for the payload, then either handles the notification on the
     * calling thread or queues it. The result is null when the payload is accepted and a
     * MoERequestFailure when no matching instance exists.
     */
    fun handlePushPayload(context: Context, pushPayload: Bundle): MoERequestFailure? {
        CoreInternalHelper.initialiseSDKIfNotInitialised(context, pushPayload)
        notifyPreProcessListenerIfRequired(pushPayload)
        Instant.record_EnFJDm0 { "PushBase_10.1.0_PushHelper handlePushPayload() : $pushPayload" }
        val sdkInstance = getSdkInstanceForPayload(pushPayload)
        // Without an instance, the debug flag is refreshed from the app before validate reports
        // the problem, and an SdkState failure is returned instead of throwing.
        if (sdkInstance == null) {
            GlobalState.isDebugBuild = CoreUtils.isDebugBuild(context)
            Instant.record_EnFJDm0(1) { "PushBase_10.1.0_PushHelper handlePushPayload() : SDK instance not found" }
            validate(
                IllegalStateException("Push notification received but MoEngage SDK is not initialised"),
                `InAppManager$$ExternalSyntheticLambda0`(18)
            )
            return MoERequestFailure(
                MoERequestFailureReason.SdkState,
                "MoEngage SDK is not initialised, or initialised for a different environment",
                null
            )
        }
        // Handling happens synchronously only off the main thread, and only when the cached
        // instance state's allowHardware is true; every other case goes to the task handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (CoreInstanceProvider.getCacheForInstance(sdkInstance).instanceState.allowHardware) {
                PushBaseInstanceProvider.getNotificationHandlerForInstance(sdkInstance)
                    .handleNotification(context, pushPayload)
                return null
            }
        }
        // Queued work returns null at once, and the notification is handled later on the
        // instance's task handler.
        sdkInstance.taskHandler.submit(
            Job(
                "PUSH_BASE_PUSH_WORKER_TASK",
                false,
                `UtilsKt$$ExternalSyntheticLambda1`(sdkInstance, context, pushPayload)
            )
        )
        return null
    }

    /**
     * Runtime notification permission exists only from API 33; below that, this method only logs.
     */
    fun requestPushPermission(context: Context, payload: Map<String, String>) {
        Instant.record_EnFJDm0 { "PushBase_10.1.0_PushHelper requestPushPermission() : " }
        if (Build.VERSION.SDK_INT >= 33) {
            if (CoreUtils.isNotificationEnabled(context)) {
                Instant.record_EnFJDm0 {
                    "PushBase_10.1.0_PushHelper requestPushPermission() : notifications already enabled"
                }
                return
            }
            // Every payload entry is forwarded to PermissionActivity as a string extra.
            val intent = Intent(context, PermissionActivity::class.java)
            for ((key, value) in payload) {
                intent.putExtra(key, value)
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it the platform throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The activity is started before any counter is touched, so a failure while counting
            // does not stop the prompt.
            context.startActivity(intent)
            try {
                // Each instance keeps its own count in its preferences. Because the catch wraps
                // the whole loop, an exception on one instance skips all the remaining ones.
                for (instance in SdkInstanceManager.getAllInstances().values) {
                    instance.logger.print_EnFJDm0 {
                        "PushBase_10.1.0_PushHelper requestPushPermission() : updating permission request count"
                    }
                    val localRepository: MetadataRepo =
                        PushBaseInstanceProvider.getRepositoryForInstance(context, instance).localRepository
                    (localRepository.mEmojiCharArray as SdkInstance).logger.print_EnFJDm0 {
                        "updatePermissionRequestCount() : "
                    }
                    val dataAccessor = localRepository.mRootNode as DataAccessor
                    // The count starts at 0 when nothing is stored; a stored 2 becomes 3.
                    val requestCount = dataAccessor.preference.getInt("notification_permission_request_count", 0)
                    dataAccessor.preference.putInt(1 + requestCount, "notification_permission_request_count")
                }
            } catch (e: Throwable) {
                Instant.record_EnFJDm0(1, e) { "PushBase_10.1.0_PushHelper requestPushPermission() : " }
            }
            // Tracking runs after the increment, so the request_count sent for each instance
            // already includes this prompt.
            trackPushPermissionOptInAttemptedForAllInstances(context, "opt_in_pop_up")
            return
        }
        Instant.record_EnFJDm0 {
            "PushBase_10.1.0_PushHelper requestPushPermission() : runtime permission not required below API 33"
        }
    }

    /**
     * Sends one MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED event per SDK instance, carrying the
     * OS release, the given action type and that instance's stored request count.
     */
    fun trackPushPermissionOptInAttemptedForAllInstances(context: Context, actionType: String) {
        try {
            Instant.record_EnFJDm0 {
                "PushBase_10.1.0_PushHelper trackPushPermissionOptInAttemptedForAllInstances() : "
            }
            // A failure on one instance ends the loop, so later instances get no event.
            for (instance in SdkInstanceManager.getAllInstances().values) {
                val localRepository: MetadataRepo =
                    PushBaseInstanceProvider.getRepositoryForInstance(context, instance).localRepository
                (localRepository.mEmojiCharArray as SdkInstance).logger.print_EnFJDm0 {
                    "getPermissionRequestCount() : "
                }
                // This reads the same preference key that requestPushPermission increments,
                // defaulting to 0.
                val requestCount = (localRepository.mRootNode as DataAccessor).preference
                    .getInt("notification_permission_request_count", 0)
                val properties = Properties()
                properties.addAttribute(Build.VERSION.RELEASE, "os_version")
                properties.addAttribute(actionType, "action_type")
                properties.addAttribute(requestCount, "request_count")
                CoreInternalHelper.trackWhitelistedEvent(
                    context,
                    instance,
                    "MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED",
                    properties
                )
            }
        } catch (e: Throwable) {
            Instant.record_EnFJDm0(1, e) {
                "PushBase_10.1.0_PushHelper trackPushPermissionOptInAttemptedForAllInstances() : "
            }
        }
    }

    /**
     * Forwards both arguments to zzay.zzc along with a new zzh(18).
     */
    override fun zza(
        classLoader: ClassLoader,
        list: HashSet<*>
    ) {
        zzay.zzc(classLoader, list, zzh(18))
    }

    /**
     * Returns null for every pair of inputs.
     */
    override fun `zza$1`(
        s: String?,
        s1: String?
    ): String? {
        return null
    }

    /**
     * Returns the result of zzat.zze called with these arguments plus a new Lock(17), the literal
     * "path" and a new AztecWriter(18).
     */
    override fun zzb(
        classLoader: ClassLoader,
        file: File?,
        file2: File?,
        z: Boolean
    ): Boolean {
        return zzat.zze(classLoader, file, file2, z, Lock(17), "path", AztecWriter(18))
    }

    /**
     * classId picks which stored value is read: 10, 11, 15 and any unmatched id, including ids
     * below 10, return a Boolean; 12 and 13 return a Long; 14 returns a nullable String. Each
     * branch calls get() on its holder before reading the value.
     */
    override fun zza(): Any? {
        return when (classId) {
            10 -> {
                zzqy.zza.get()
                zzra.zza.zza() as Boolean
            }

            11 -> {
                zzqa.zza.get()
                zzqc.zzc.zza() as Boolean
            }

            12 -> {
                zzow.zza.get()
                zzoy.zzaa.zza() as Long
            }

            13 -> {
                zzrf.zza.get()
                zzrh.zze.zza() as Long
            }

            14 -> {
                zzow.zza.get()
                zzoy.zzae.zza() as String?
            }

            15 -> {
                zzqb.zza.get()
                zzqd.zzb.zza() as Boolean
            }

            else -> {
                zzqg.zza.get()
                zzqi.zza.zza() as Boolean
            }
        }
    }

    /**
     * The MDC methods keep no state: clear does nothing, setContextMap discards the map, and
     * getCopyOfContextMap returns null rather than an empty map, so callers must handle null.
     */
    override fun clear() {}

    override fun getCopyOfContextMap(): Map<String, String>? {
        return null
    }

    override fun setContextMap(map: Map<String?, String?>?) {}

    companion object {
        @JvmField
        var instance: NOPMDCAdapter? = null

        @JvmField
        var singleton: NOPMDCAdapter? = null

        /**
         * Builds a NavBackStackEntry with every argument passed straight through. When no id is
         * given, a new random UUID string is used, so two calls without an id yield entries with
         * different ids.
         */
        @JvmStatic
        fun create(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            navControllerViewModel: NavControllerViewModel?,
            id: String = UUID.randomUUID().toString(),
            savedState: Bundle? = null
        ): NavBackStackEntry {
            return NavBackStackEntry(
                context,
                destination,
                arguments,
                hostLifecycleState,
                navControllerViewModel,
                id,
                savedState,
            )
        }

        @JvmStatic
        fun getCardVariation(): CardVariation {
            // castCount is set to a one-element list holding 1.
            val cardVariation = CardVariation()
            cardVariation.castCount = listOf(1)

            return cardVariation
        }

        @JvmStatic
        fun makeCard(): Card {
            // Builds a Card from fixed field values, including the id "-1", the current time as
            // its date and freshly constructed collections.
            return Card(
                "-1",
                "container",
                false,
                "name",
                "create_person",
                Date(),
                CardVariationCollection(),
                AssetCollection(),
                listOf(1),
                true,
                false,
                ContentType.UNKNOWN,
                "",
                ""
            )
        }

        // Reads a required value of the requested type from the json object
        private inline fun <reified T> JsonObject.requireValue(key: String): T {
            // A missing key throws IllegalArgumentException, while a key present with a JSON null
            // takes the null path instead of being converted.
            if (!containsKey(key)) {
                throw IllegalArgumentException("Key '$key' is missing in JsonObject.")
            }
            val element = get(key)
            if (element == null || element is JsonNull) {
                return null as T
            }
            // The conversion is chosen by T's class. jsonPrimitive, jsonObject and jsonArray throw
            // if the element has another shape, and any T outside the eight listed types throws
            // UnsupportedOperationException.
            return when (T::class) {
                Int::class -> element.jsonPrimitive.int as T
                Long::class -> element.jsonPrimitive.long as T
                Double::class -> element.jsonPrimitive.double as T
                Float::class -> element.jsonPrimitive.float as T
                Boolean::class -> element.jsonPrimitive.boolean as T
                String::class -> element.jsonPrimitive.content as T
                JsonObject::class -> element.jsonObject as T
                JsonArray::class -> element.jsonArray as T
                else -> throw UnsupportedOperationException("Unsupported type requested: ${T::class}")
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun jsonToCampaignEntity(
            campaignJson: JsonObject,
        ): CampaignEntity {
            // template_type must be in supportedMetaTemplateTypes; otherwise the ParseException
            // names it together with the campaign id.
            val campaignId = campaignJson.requireValue<String>("campaign_id")
            val campaignType = campaignJson.requireValue<String>("template_type")
            if (!supportedMetaTemplateTypes.contains(campaignType)) {
                throw ParseException("Unsupported template_type: $campaignType campaign_id=$campaignId")
            }

            // A NON_INTRUSIVE campaign must carry a non-null position.
            if (campaignType == "NON_INTRUSIVE" && campaignJson["position"] == null) {
                throw ParseException("$campaignId")
            }
            val entityCampaignId = campaignJson.requireValue<String>("campaign_id")
            // A trigger that is absent or not a JSON object gives "general", one with
            // session_condition gives "session", and any other trigger gives "smart".
            val triggerJson = campaignJson["trigger"] as? JsonObject
            val triggerCampaignType = when {
                triggerJson == null -> "general"
                triggerJson.containsKey("session_condition") -> "session"
                else -> "smart"
            }
            val campaignStatus = campaignJson.requireValue<String>("status")
            val source = campaignJson.requireValue<String>("template_type")
            // A new entity starts with a zeroed CampaignState.
            val state = CampaignState(0L, 0L, false)
            // priority is required, and it is read from inside the required delivery object.
            val priority = campaignJson
                .requireValue<JsonObject>("delivery")
                .requireValue<Long>("priority")
            val lastUpdatedTime = secondsFromIsoString(campaignJson.requireValue<String>("updated_time"))
            // kept for at least 60 days from now
            val minimumDeletionTime = currentSeconds() + 5184000L
            val expiry = secondsFromIsoString(campaignJson.requireValue<String>("expiry_time"))
            // deletionTime is the later of the expiry and now plus 60 days. At now = 1,000,000
            // with expiry 3,000,000, the minimum of 6,184,000 wins; with expiry 9,000,000, the
            // expiry is kept.
            val deletionTime = if (minimumDeletionTime < expiry) expiry else minimumDeletionTime
            val syncTime = currentSeconds()
            // The whole campaign JSON is stored as the payload, which campaignEntityToCampaign
            // parses back later.
            val payload = campaignJson.toString()
            return CampaignEntity(
                -1L,
                entityCampaignId,
                triggerCampaignType,
                campaignStatus,
                source,
                state,
                priority,
                lastUpdatedTime,
                deletionTime,
                syncTime,
                payload
            )
        }

        @JvmStatic
        fun entityToCampaign(entities: List<CampaignEntity>): ArrayList<InAppCampaign> {
            // Entities are mapped in order; a parse error in any one of them propagates, and no
            // list is returned.
            return ArrayList(entities.map { campaignEntityToCampaign(it) })
        }

        @JvmStatic
        fun getSdkInstanceForPayload(pushPayload: Bundle): SdkInstance? {
            // The value read is cut at the first "_DEBUG", so "ABC_DEBUG" is looked up as "ABC".
            val appId: String? = pushPayload.getString("", null)?.let {
                return@let when (it.endsWith("_DEBUG")) {
                    true -> it.substring(0, it.indexOf("_DEBUG"))
                    else -> it
                }
            }

            // A missing value returns null before the instance manager is consulted.
            return SdkInstanceManager.getInstanceForAppId(appId ?: return null)
        }

        @JvmStatic
        fun campaignEntityToCampaign(entity: CampaignEntity): InAppCampaign {
            val campaignType = entity.campaignType
            val campaignStatus = entity.status
            val deletionTime = entity.deletionTime
            val meta = entity.metaPayload
            val metaJson = JSONObject(meta)
            val campaignId = metaJson.getString("campaign_id")
            val campaignName = metaJson.getString("campaign_name")
            val expiryTime = secondsFromIsoString(metaJson.getString("expiry_time"))
            val lastUpdatedTime = secondsFromIsoString(metaJson.getString("updated_time"))
            val displayJson = metaJson.optJSONObject("display")

            // Without a display object, the rules hold empty context and screen-name sets with a
            // delay of -1. With display but no rules, contexts stays null while screen names are
            // empty.
            val displayControl = when (displayJson) {
                null -> DisplayControl(Rules(null, emptySet(), emptySet()), -1L)
                else -> {
                    val rulesJson = displayJson.optJSONObject("rules")
                    val rules = when (rulesJson) {
                        null -> Rules(null, null, emptySet())
                        else -> {
                            val screenNames =
                                CoreUtils.jsonArrayToStringSet(rulesJson.optJSONArray("screen_names"))
                            // The primary value is the first screen name in the set's iteration
                            // order, or null when there are none.
                            val primaryContext = screenNames.firstOrNull()
                            val contexts = CoreUtils.jsonArrayToStringSet(rulesJson.optJSONArray("contexts"))

                            Rules(primaryContext, contexts, screenNames)
                        }
                    }
                    // A missing delay defaults to -1.
                    val displayDelay = displayJson.optLong("delay", -1L)
                    DisplayControl(rules, displayDelay)
                }
            }
            val templateType = metaJson.getString("template_type")
            val deliveryJson = metaJson.getJSONObject("delivery")
            val deliveryPriority = deliveryJson.getLong("priority")
            val fcMetaJson = deliveryJson.getJSONObject("fc_meta")
            // fc_meta is converted to a kotlinx JsonObject and decoded with the default
            // serializer, so a field mismatch fails here as a serialization error.
            val frequencyCapping = defaultJsonSerializer.decodeFromJsonElement(
                FrequencyCapping.serializer(),
                zzqk.toJsonObject(fcMetaJson)
            )
            val deliveryControl = DeliveryControl(deliveryPriority, frequencyCapping)
            // Presence is checked with has, so a trigger key holding something other than an
            // object throws from getJSONObject.
            val trigger =
                if (metaJson.has("trigger")) Trigger(metaJson.getJSONObject("trigger")) else null
            val campaignContextJson = metaJson.optJSONObject("campaign_context")

            val campaignContext = when (campaignContextJson) {
                null -> null
                else -> {
                    CampaignContext(
                        campaignContextJson.getString(""),
                        campaignContextJson,
                        CoreUtils.jsonToMap(campaignContextJson)
                    )
                }
            }
            // Enum names are uppercased with Locale.ROOT so parsing does not change with the
            // device language; valueOf throws IllegalArgumentException for an unknown name.
            val inAppType =
                if (metaJson.has("inapp_type")) InAppType.valueOf(
                    metaJson.getString("inapp_type").uppercase(Locale.ROOT)
                ) else null
            val orientations = if (metaJson.has("orientations"))
                metaJson.getJSONArray("orientations").screenOrientationFromJson() else emptySet()
            // A missing campaign_sub_type defaults to GENERAL.
            val campaignSubType = CampaignSubType.valueOf(
                metaJson.optString("campaign_sub_type", "GENERAL").uppercase(Locale.ROOT)
            )
            // position is trimmed before uppercasing, so surrounding spaces do not break valueOf.
            val inAppPosition = if (metaJson.has("position")) InAppPosition.valueOf(
                metaJson.getString("position").trim().uppercase(Locale.ROOT)
            ) else null
            val isTestCampaign = metaJson.optBoolean("is_test_campaign", false)
            // Missing tags give an empty set.
            val tags =
                CoreUtils.jsonArrayToStringSet(metaJson.optJSONArray("tags") ?: JSONArray())
            val inAppCampaignMeta = CampaignMeta(
                campaignId,
                campaignName,
                expiryTime,
                lastUpdatedTime,
                displayControl,
                templateType,
                deliveryControl,
                trigger,
                campaignContext,
                inAppType,
                orientations,
                campaignSubType,
                inAppPosition,
                isTestCampaign,
                tags
            )
            // Type, status, deletion time and state come from the entity's columns, not from the
            // JSON.
            return InAppCampaign(campaignType, campaignStatus, deletionTime, inAppCampaignMeta, entity.state)
        }

        /**
         * Gives the same result as String.hashCode run over the string with each character
         * lowercased. For "Ab", 'a' gives 97, then 31 × 97 + 98 = 3105, the same as for "ab".
         * Overflow wraps exactly as in String.hashCode.
         */
        @JvmStatic
        fun caseInsensitiveHashCode(value: String): Int {
            // String.hashCode computed over the lower-cased characters
            var h = 0
            val len = value.length
            for (i in 0 until len) h = 31 * h + value[i].lowercaseChar().code
            return h
        }
    }
}
