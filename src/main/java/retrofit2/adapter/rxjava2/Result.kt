/*
 * Bundles several unrelated callback implementations in one class, all sharing a single field,
 * classId, which only zza switches on. The callbacks are a Base 256 Data Matrix encoder, a
 * string-array attribute filter evaluator, media setup from an asset descriptor, profile-installer
 * result logging, component-registrar rewriting, pending-call bookkeeping, in-app session-change
 * handling and flag reads. The two secondary constructors fix classId to 26 or 1. The session path
 * starts at onSessionChanged, which first rewrites stored frequency-capping counts and then marks
 * the in-app controller and tries a session-triggered in-app. The other methods are separate entry
 * points, reached through whichever interface the instance is handed to.
 */
package retrofit2.adapter.rxjava2

import android.content.Context
import android.content.pm.SigningInfo
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log

import androidx.compose.foundation.text.`TextLinkScope$$ExternalSyntheticLambda9`
import androidx.lifecycle.BlockRunner
import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback

import com.bumptech.glide.load.resource.bitmap.VideoDecoder.MediaInitializer
import com.bumptech.glide.util.pool.FactoryPools.Factory
import com.facebook.internal.AppCall
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzox
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzoz
import com.google.android.gms.internal.measurement.zzqb
import com.google.android.gms.internal.measurement.zzqd
import com.google.android.gms.internal.measurement.zzqt
import com.google.android.gms.internal.measurement.zzqv
import com.google.android.gms.internal.measurement.zzrf
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.measurement.internal.zzfx
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.zxing.datamatrix.encoder.Encoder
import com.google.zxing.datamatrix.encoder.EncoderContext
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.UtilsKt
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.evaluators.`StringArrayEvaluator$$ExternalSyntheticLambda1`
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import com.moengage.core.`Properties$$ExternalSyntheticLambda2`
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.ExtensionsKt
import com.moengage.inapp.internal.InAppController
import com.moengage.inapp.internal.`InAppController$$ExternalSyntheticLambda9`
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.`UtilsKt$$ExternalSyntheticLambda3`
import com.moengage.inapp.internal.`UtilsKt$$ExternalSyntheticLambda4`
import com.moengage.inapp.internal.`ViewBuilder$$ExternalSyntheticLambda19`
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.repository.InAppRepository
import com.moengage.inapp.internal.usersession.UserSessionChangeLogMessage
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.`Logger$$ExternalSyntheticLambda0`
import com.moengage.pushbase.internal.`ImageHelper$$ExternalSyntheticLambda1`

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Shared implementation of several callbacks; [classId] selects the behaviour where it differs.
 */
class Result(@JvmField val classId: Int) : DiagnosticsCallback, MediaInitializer<AssetFileDescriptor>,
        Factory<Any>, zzfx<Any>, ComponentFactory<Any>, ComponentRegistrarProcessor, Encoder, Evaluator {

    /**
     * Fixes classId to 26 and keeps neither parameter, so zza on such an instance falls through to
     * its last branch.
     */
    constructor(storageManager: LockBasedStorageManager, samWithReceiverResolvers: List<*>) : this(26) {
        LockBasedStorageManager.PACKAGE_NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Fixes classId to 1 and rejects an empty package name with IllegalArgumentException; the
     * signing info is not kept.
     */
    constructor(packageName: String, signingInfo: SigningInfo) : this(1) {
        if (packageName.length <= 0) {
            throw IllegalArgumentException("packageName must not be empty")
        }
    }

    /**
     * Builds the component by delegating with the same container, adding no state of its own.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /** Base 256 encoding: a length field followed by the randomized characters. */
    override fun encode(context: EncoderContext) {
        // Slot 0 is a placeholder for the length field, filled in below once the number of data
        // characters is known.
        val builder = StringBuilder()
        builder.append('\u0000')
        // Takes characters one at a time; after each, the look-ahead from the next position must
        // still answer mode 5 to stay in Base 256, otherwise the next encoding becomes mode 0 and
        // the run stops, keeping the character already appended.
        while (context.hasMoreCharacters()) {
            builder.append(context.currentChar)
            val nextPosition = ++context.pos
            if (HighLevelEncoder.lookAheadTest(context.msg, nextPosition, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        val codewords = context.codewords
        // Subtracts the placeholder; currentSize adds one length codeword to the existing
        // codewords and the data, e.g. 4 existing codewords and 10 data characters give 15.
        val dataCount = builder.length - 1
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        // True when the symbol chosen for currentSize still has unused data capacity and will need
        // padding.
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The length is written only when more input follows or the symbol gets padded; if the
        // data exactly fills the symbol at the end of the message, the zero placeholder stays,
        // which Base 256 reads as data running to the end of the symbol.
        if (context.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else {
                // The two-codeword form covers 250 to 1555: the first is dataCount/250+249 and the
                // second the remainder, e.g. 300 gives 250 and 50, and 1555 gives 255 and 55, the
                // highest the first codeword can carry.
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: " + dataCount)
                }
                builder.setCharAt(0, (dataCount / 250 + 249).toChar())
                builder.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = builder.length
        for (i in 0 until length) {
            // Applies the 255-state randomization: a pseudo-random value from the 1-based position
            // of the codeword is added to the byte and wrapped into 0..255, e.g. with 3 codewords
            // present, 4*149%255+1 = 87, so byte 10 becomes 97 and byte 200 gives 287, wrapped to
            // 31.
            var randomized = (codewords.length + 1) * 149 % 255 + 1 + builder[i].code
            if (randomized > 255) {
                randomized -= 256
            }
            context.writeCodeword(randomized.toChar())
        }
    }

    /**
     * Tests a tracked JSON array of strings against a campaign filter: each element is wrapped
     * with the filter's case flag, the operator ordinal picks the comparison, and the array filter
     * type decides whether one matching element or every element is needed.
     */
    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.`log$common$default`(`Properties$$ExternalSyntheticLambda2`(14, this, trackedEventAttributes))
        val value = campaignAttributeFilter.value
        val operator = campaignAttributeFilter.operator
        val caseSensitive = campaignAttributeFilter.caseSensitive
        // Without a value or a case flag no comparison is possible, so only an existence check can
        // pass.
        if (value == null || caseSensitive == null) {
            LoggerHandler.`log$common$default`(`StringArrayEvaluator$$ExternalSyntheticLambda1`(this, 0))
            return operator == SupportedOperator.EXISTS
        }
        // A negated filter is always evaluated as ANY_OF; a missing type also defaults to ANY_OF,
        // and negation itself is not applied in this method.
        val arrayFilterType =
            if (campaignAttributeFilter.negate) ArrayFilterType.ANY_OF
            else campaignAttributeFilter.arrayFilterType ?: ArrayFilterType.ANY_OF
        // jsonArray and jsonPrimitive throw IllegalArgumentException when the tracked attribute is
        // not an array of primitives.
        val values = trackedEventAttributes.jsonArray.map {
            StringDataType(it.jsonPrimitive.content, caseSensitive)
        }
        // An empty tracked array fails for every operator.
        if (values.isEmpty()) {
            LoggerHandler.`log$common$default`(`StringArrayEvaluator$$ExternalSyntheticLambda1`(this, 1))
            return false
        }
        when (operator.ordinal) {
            // Exact match against a single expected value
            0 -> {
                // The expected value is normalized with the same case flag as the tracked values;
                // for ["a","b"] against "a", ANY_OF returns true at the first element, while
                // ALL_OF returns false at "b".
                val expectedValue = UtilsKt.getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                for (type in values) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (type.value == expectedValue) return true
                        ArrayFilterType.ALL_OF -> if (type.value != expectedValue) return false
                    }
                }
                // Reaching this line means no element matched under ANY_OF, or every element
                // matched under ALL_OF.
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            // Membership in a list of expected values
            4 -> {
                // Here the filter value is itself an array; tracked ["x","y"] against ["x"] passes
                // under ANY_OF but fails at "y" under ALL_OF.
                val expectedValues = value.jsonArray.map {
                    UtilsKt.getCaseSensitiveValue(it.jsonPrimitive.content, caseSensitive)
                }
                for (type in values) {
                    if (expectedValues.contains(type.value)) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            // Substring match
            6 -> {
                // Same ANY_OF and ALL_OF loop as the exact match, testing whether each tracked
                // value contains the expected text.
                val expectedValue = UtilsKt.getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                for (type in values) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (type.contains(expectedValue)) return true
                        ArrayFilterType.ALL_OF -> if (!type.contains(expectedValue)) return false
                    }
                }
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            // Prefix match
            8 -> {
                // Same loop, testing whether each tracked value starts with the expected text.
                val expectedValue = UtilsKt.getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                for (type in values) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (type.startsWith(expectedValue)) return true
                        ArrayFilterType.ALL_OF -> if (!type.startsWith(expectedValue)) return false
                    }
                }
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            // Suffix match
            10 -> {
                // Same loop, testing whether each tracked value ends with the expected text.
                val expectedValue = UtilsKt.getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                for (type in values) {
                    when (arrayFilterType) {
                        ArrayFilterType.ANY_OF -> if (type.endsWith(expectedValue)) return true
                        ArrayFilterType.ALL_OF -> if (!type.endsWith(expectedValue)) return false
                    }
                }
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                // Any other operator ordinal is logged and the filter fails.
                LoggerHandler.`log$common$default`(`StringArrayEvaluator$$ExternalSyntheticLambda1`(this, 2))
                return false
            }
        }
    }

    /**
     * Passing the start offset and length confines the extractor to the asset's own byte range
     * within the file behind the descriptor.
     */
    override fun initializeExtractor(extractor: MediaExtractor, descriptor: AssetFileDescriptor) {
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Same byte-range limit as the extractor, applied to the metadata retriever.
     */
    override fun initializeRetriever(retriever: MediaMetadataRetriever, descriptor: AssetFileDescriptor) {
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its name; codes 9 and any unlisted code give an empty message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures, logged at error level with data passed as the cause; all
        // other codes go to debug and return.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    /**
     * Handles a user session change in two steps, both wrapped so that any Throwable is only
     * logged and never reaches the caller.
     */
    internal fun onSessionChanged(context: Context, sdkInstance: SdkInstance, data: UserStateData) {
        try {
            Logger.`log$default`(sdkInstance.logger, 0, null,
                    `ImageHelper$$ExternalSyntheticLambda1`(6, this, data), 7)
            Logger.`log$default`(sdkInstance.logger, 0, null,
                    UserSessionChangeLogMessage(this, 2), 7)
            // Stored frequency counts are rewritten before the session-triggered in-app is
            // attempted.
            updateFCDeviceLevelDataOnSessionChange(context, sdkInstance)
            showInAppOnSessionChangeIfRequired(context, sdkInstance)
        } catch (e: Throwable) {
            Logger.`log$default`(sdkInstance.logger, 1, e,
                    UserSessionChangeLogMessage(this, 3), 4)
        }
    }

    /**
     * Returns the registrar's components in their original order; each named component is rebuilt
     * with identical interfaces, dependencies, instantiation, type and published events but a
     * factory wrapped with its name, while unnamed ones pass through as they are.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        val list = ArrayList<Component<*>>()
        for (registered in registrar.components) {
            var component: Component<*> = registered
            val name = component.name
            if (name != null) {
                @Suppress("UNCHECKED_CAST")
                val typed = component as Component<Any>
                val factory = `TextLinkScope$$ExternalSyntheticLambda9`(18, name, typed)
                component = Component(name, typed.providedInterfaces, typed.dependencies,
                        typed.instantiation, typed.type, factory, typed.publishedEvents)
            }
            list.add(component)
        }
        return list
    }

    /** Replaces the pending call and reports whether another one was pending before. */
    @Synchronized
    fun setCurrentPendingCall(currentPendingCall: AppCall?): Boolean {
        // The previous call is read only while the crash shield does not flag the class; a thrown
        // error is handed to the shield instead of propagating.
        val objectCrashing = CrashShieldHandler.isObjectCrashing(AppCall::class.java)
        var call: AppCall? = null
        if (!objectCrashing) {
            try {
                call = AppCall.currentPendingCall
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(AppCall::class.java, e)
            }
        }
        // The shield is checked again before the write, so the new call is stored only if the
        // class is still unflagged.
        if (!CrashShieldHandler.isObjectCrashing(AppCall::class.java)) {
            try {
                AppCall.currentPendingCall = currentPendingCall
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(AppCall::class.java, e)
            }
        }
        // True only when the read ran and found a pending call; a skipped read reports false. The
        // lock is this Result instance, so only callers sharing it are serialized.
        return call != null
    }

    fun showInAppOnSessionChangeIfRequired(context: Context, instance: SdkInstance) {
        try {
            // Marks the instance's controller as having seen a session change, records a test
            // event for it and then asks the controller to show a session-triggered in-app; errors
            // are logged here and go no further.
            val controller: InAppController = InAppInstanceProvider.`getControllerForInstance$inapp`(instance)
            Logger.`log$default`(instance.logger, 0, null,
                    `InAppController$$ExternalSyntheticLambda9`(this, controller), 7)
            controller.hasSessionChanged = true
            Logger.`log$default`(instance.logger, 0, null, `Logger$$ExternalSyntheticLambda0`(17), 7)
            val data = TestInAppEventTrackingData("MOE_USER_SESSION_CHANGED",
                    com.moengage.inapp.internal.UtilsKt.getCurrentState(instance))
            Logger.`log$default`(instance.logger, 0, null, `UtilsKt$$ExternalSyntheticLambda4`(data, 29), 7)
            // The test event is tracked only while test in-app metadata is cached; otherwise the
            // skip is just logged.
            if (InAppInstanceProvider.`getCacheForInstance$inapp`(instance).testInAppMeta == null) {
                Logger.`log$default`(instance.logger, 0, null, `Logger$$ExternalSyntheticLambda0`(13), 7)
            } else {
                InAppInstanceProvider.`getEventProcessorForInstance$inapp`(instance).`trackTestInAppEvent$inapp`(data)
            }
            // The display attempt runs whether or not the test event was tracked.
            controller.showSessionTriggeredInAppIfPossible(context)
        } catch (e: Throwable) {
            Logger.`log$default`(instance.logger, 1, e,
                    UserSessionChangeLogMessage(this, 0), 4)
        }
    }

    /**
     * Resets session-based frequency counts for the current user and stores the result; it returns
     * early when no capping settings, no stored device data or no entry for the current user
     * exist.
     */
    fun updateFCDeviceLevelDataOnSessionChange(context: Context, instance: SdkInstance) {
        Logger.`log$default`(instance.logger, 0, null,
                UserSessionChangeLogMessage(this, 1), 7)
        val repository: InAppRepository = InAppInstanceProvider.`getRepositoryForInstance$inapp`(context, instance)
        val frequencyCappingSettings: FrequencyCapSettings =
            repository.localRepository.getFrequencyCappingSettings() ?: return
        val data: DeviceLevelFrequencyData =
            repository.localRepository.fetchStoredFrequencyCappingDeviceLevelData() ?: return
        val deviceFrequency = data.deviceFrequency
        val currentUserId = (CoreInstanceProvider.`getRepositoryForInstance$core`(context,
                instance).localRepository.tail as BlockRunner).getCurrentUserId()
        // Device data is keyed by user id, so users other than the current one are never touched.
        val currentDeviceFcData = deviceFrequency[currentUserId] ?: return
        val updatedDeviceFrequency = deviceFrequency.toMutableMap()
        Logger.`log$default`(instance.logger, 0, null,
                `UtilsKt$$ExternalSyntheticLambda3`(12, currentDeviceFcData, frequencyCappingSettings), 7)
        val dateInFCFormat = ExtensionsKt.getDateInFCFormat()
        // Session based counts are reset for the lifetime and the current day entries only
        val updatedFcData = currentDeviceFcData.mapValues { (key, value) ->
            if (key == "LH" || key == dateInFCFormat) {
                // Each counter category is passed through resetIfSession with its matching
                // setting; entries with other keys are kept unchanged.
                FrequencyData(
                    ExtensionsKt.resetIfSession(value.allCampaigns, frequencyCappingSettings.allCampaigns),
                    ExtensionsKt.resetIfSession(value.sessionStart, frequencyCappingSettings.sessionStart),
                    ExtensionsKt.resetIfSession(value.screenLoad, frequencyCappingSettings.screenLoad),
                    ExtensionsKt.resetIfSession(value.customEvent, frequencyCappingSettings.customEvent),
                    ExtensionsKt.resetIfSession(value.allTags, frequencyCappingSettings.allTags),
                    ExtensionsKt.resetIfSession(value.anyTags, frequencyCappingSettings.anyTags)
                )
            } else {
                value
            }
        }
        Logger.`log$default`(instance.logger, 0, null,
                `ViewBuilder$$ExternalSyntheticLambda19`(updatedFcData, 2), 7)
        // Only the current user's entry is replaced in the copied map; the separate session key is
        // deleted from the key-value store before the merged map is saved.
        updatedDeviceFrequency[currentUserId] = updatedFcData
        (repository.localRepository.readyAsyncCalls as DataAccessor).keyValueStore
                .delete("inapp_frequency_capping_session_data")
        Logger.`log$default`(instance.logger, 0, null,
                `ViewBuilder$$ExternalSyntheticLambda19`(this, updatedDeviceFrequency, 5), 7)
        // The stored record carries the current wall-clock time alongside the updated map.
        repository.storeFrequencyCappingDeviceLevelData(
                DeviceLevelFrequencyData(System.currentTimeMillis(), updatedDeviceFrequency))
    }

    /** Reads the measurement flag selected by [classId]. */
    override fun zza(): Any {
        // Each listed classId calls get() on one holder and then reads and casts a value from
        // another; ids 10 and 12 narrow a Long to Int, and every other id, including 1 and 26 from
        // the constructors, takes the last branch.
        return when (classId) {
            8 -> {
                zzow.zza.get()
                zzoy.zza.zza() as Long
            }
            9 -> {
                zzox.zza.get()
                zzoz.zzb.zza() as Boolean
            }
            10 -> {
                zzow.zza.get()
                (zzoy.zzaq.zza() as Long).toInt()
            }
            11 -> {
                zzow.zza.get()
                zzoy.zzaz.zza() as Long
            }
            12 -> {
                zzrf.zza.get()
                (zzrh.zzd.zza() as Long).toInt()
            }
            13 -> {
                zzow.zza.get()
                zzoy.zzi.zza() as Long
            }
            14 -> {
                zzqb.zza.get()
                zzqd.zzc.zza() as Boolean
            }
            else -> {
                zzqt.zza.get()
                zzqv.zza.zza() as Boolean
            }
        }
    }

    /**
     * Returns a new empty list on each call, so no instance is shared between callers.
     */
    override fun create(): Any {
        return ArrayList<Any?>()
    }
}
