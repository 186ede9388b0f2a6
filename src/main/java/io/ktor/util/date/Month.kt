/*
 * Gathers several unrelated callbacks in one class: pooled list creation, media data-source setup,
 * a locked swap of a pending call, registrar processing, one codeword encoding step, string-array
 * attribute matching, session-change handling for frequency-capped messages, and a numbered value
 * lookup. Only zza() reads the shared classId field, so two instances differ only in what that
 * method returns. The session path runs onSessionChanged, then
 * updateFCDeviceLevelDataOnSessionChange, then showInAppOnSessionChangeIfRequired, so caps are
 * reset before any message is shown. The other methods keep no state between calls.
 */
package io.ktor.util.date

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination

import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.util.pool.FactoryPools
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
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.zxing.datamatrix.encoder.Encoder
import com.google.zxing.datamatrix.encoder.EncoderContext
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.getCaseSensitiveValue
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.StringDataType
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.getCurrentState
import com.moengage.inapp.internal.getDateInFCFormat
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.resetIfSession

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Request

class `Month$Companion`(
    // selects which value zza() supplies
    val classId: Int
) : VideoDecoder.MediaInitializer<Any>, FactoryPools.Factory<Any>, zzfx<Any>,
    ComponentFactory<Any>, ComponentRegistrarProcessor, Encoder, Evaluator {

    /**
     * Delegates with classId 26, which matches none of the numbered branches in zza(), so an
     * instance built this way always takes that method's else branch.
     */
    constructor(storageManager: LockBasedStorageManager, samWithReceiverResolvers: List<*>) : this(26) {
        LockBasedStorageManager.PACKAGE_NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavControllerViewModel?
        ): NavBackStackEntry {
            // A fresh random UUID string becomes the entry id, so two entries built from the same
            // destination and arguments still get different ids.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState,
                viewModelStoreProvider, id, null)
        }
    }

    /**
     * Returns a new empty list on every call, so pooled callers never share one instance.
     */
    override fun create(): Any {
      return ArrayList<Any>()
    }
    /**
     * The data must be an AssetFileDescriptor, or the cast throws ClassCastException; passing
     * startOffset and length limits reading to that descriptor's slice of the file rather than the
     * whole file.
     */
    override fun initializeExtractor(extractor: MediaExtractor, data: Any) {
      val fd = (data as AssetFileDescriptor)
      extractor.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }
    /**
     * Same cast and offset/length rule as initializeExtractor, applied to the metadata retriever.
     */
    override fun initializeRetriever(mediaMetadataRetriever: MediaMetadataRetriever, data: Any) {
      val fd = (data as AssetFileDescriptor)
      mediaMetadataRetriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }
    /**
     * Swaps the shared pending call under this object's lock and reports whether a previous call
     * was present. Each access is skipped while the crash shield marks AppCall as crashing, and
     * any throwable goes to the shield handler instead of the caller. If the read is skipped or
     * fails, oldAppCall stays null and the result is false, even when a call was pending.
     */
    fun setCurrentPendingCall(currentPendingCall: AppCall?): Boolean {
		return synchronized (this) {
			var oldAppCall: AppCall? = null
			if (!CrashShieldHandler.isObjectCrashing(AppCall::class.java)) {
				try {
					oldAppCall = AppCall.currentPendingCall
				} catch (e: Throwable) {
					CrashShieldHandler.handleThrowable(AppCall::class.java, e)
				}
			}
			if (!CrashShieldHandler.isObjectCrashing(AppCall::class.java)) {
				try {
					// The new value is stored whether or not an old call existed, so a pending
					// call is replaced, not refused.
					AppCall.currentPendingCall = currentPendingCall
				} catch (e: Throwable) {
					CrashShieldHandler.handleThrowable(AppCall::class.java, e)
				}
			}
			oldAppCall != null
		}
	}
    override fun create(request: Request): Any {
		return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(request)
	}
    @Suppress("UNCHECKED_CAST")
    override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        val list: MutableList<Component<*>> = mutableListOf()
        // Keeps the registrar's order and count. Components with a non-null name are rebuilt with
        // a factory that forwards to their own factory; unnamed ones are added unchanged.
        for (component in componentRegistrar.components) {
            list.add(component.name?.let { (component as Component<Any?>).withFactory(
                    ComponentFactory { container -> component.factory.create(container) }) }
                ?: component)
        }
        return list
    }
    /**
     * Packs bytes into a length-prefixed block, stopping when the look-ahead no longer returns 5;
     * newEncoding = 0 hands the next characters to another mode.
     */
    override fun encode(context: EncoderContext) {
        val buffer = StringBuilder()
        // placeholder for the length field
        buffer.append('\u0000')
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar)
            context.pos++
            if (HighLevelEncoder.lookAheadTest(context.msg, context.pos, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        val codewords = context.codewords
        // The count excludes the placeholder; currentSize adds one for the length codeword.
        val dataCount = buffer.length - 1
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The length is written only when more input follows or padding is needed; otherwise the
        // placeholder keeps the value 0.
        if (context.hasMoreCharacters() || mustPad) {
            // Lengths up to 249 fit in one codeword. For example, 300 gives a first codeword of
            // 300 / 250 + 249 = 250 and a second of 300 % 250 = 50. The limit of 1555 keeps the
            // first codeword at or below 255, since 1555 / 250 + 249 = 255.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = buffer.length
        for (i in 0 until length) {
            // 255-state randomisation of each codeword
            var randomized = (codewords.length + 1) * 149 % 255 + 1 + buffer[i].code
            if (randomized > 255) {
                randomized -= 256
            }
            context.writeCodeword(randomized.toChar())
        }
    }
    /**
     * Returns true with missing value or case sensitivity only for EXISTS. The tracked attributes
     * must be a JSON array of primitives, or jsonArray/jsonPrimitive throws. An empty array always
     * gives false.
     */
    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.log { "evaluate() : tracked event attributes: $trackedEventAttributes" }
        val value = campaignAttributeFilter.value
        val operator = campaignAttributeFilter.operator
        val caseSensitive = campaignAttributeFilter.caseSensitive
        if (value == null || caseSensitive == null) {
            LoggerHandler.log { "evaluate() : value or case sensitivity is missing" }
            return operator == SupportedOperator.EXISTS
        }
        // When negate is set, ANY_OF is used even if ALL_OF was configured.
        val arrayFilterType =
            if (campaignAttributeFilter.negate) ArrayFilterType.ANY_OF
            else campaignAttributeFilter.arrayFilterType ?: ArrayFilterType.ANY_OF
        val values = trackedEventAttributes.jsonArray.map { element ->
            StringDataType(element.jsonPrimitive.content, caseSensitive)
        }
        if (values.isEmpty()) {
            LoggerHandler.log { "evaluate() : no tracked values to evaluate" }
            return false
        }

        // ANY_OF passes on the first match, ALL_OF fails on the first mismatch
        fun matches(predicate: (StringDataType) -> Boolean): Boolean {
            for (type in values) {
                when (arrayFilterType) {
                    ArrayFilterType.ANY_OF -> if (predicate(type)) return true
                    ArrayFilterType.ALL_OF -> if (!predicate(type)) return false
                }
            }
            // Reaching the end means no ANY_OF match was found, giving false, or no ALL_OF
            // mismatch was found, giving true.
            return arrayFilterType == ArrayFilterType.ALL_OF
        }

        // operators are picked by their declaration order
        return when (operator.ordinal) {
            0 -> {
                // The expected value goes through the same case handling as the tracked values, so
                // comparisons use the same case rule on both sides.
                val expected = getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                matches { type -> type.value == expected }
            }
            4 -> {
                // Here the filter value must be a JSON array. With tracked ["a","b"] and expected
                // ["a"], ANY_OF returns true at "a", while ALL_OF returns false at "b".
                val expectedValues = value.jsonArray.map { element ->
                    getCaseSensitiveValue(element.jsonPrimitive.content, caseSensitive)
                }
                for (type in values) {
                    val contains = expectedValues.contains(type.value)
                    if (contains) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }
                arrayFilterType == ArrayFilterType.ALL_OF
            }
            6 -> {
                val expected = getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                matches { type -> type.contains(expected) }
            }
            8 -> {
                val expected = getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                matches { type -> type.startsWith(expected) }
            }
            10 -> {
                val expected = getCaseSensitiveValue(value.jsonPrimitive.content, caseSensitive)
                matches { type -> type.endsWith(expected) }
            }
            else -> {
                LoggerHandler.log { "evaluate() : operator not supported" }
                false
            }
        }
    }
    /**
     * Logs the new user state, resets session-scoped caps, then tries to show a session-triggered
     * message. Any throwable is logged at level 1 and swallowed, so the caller never sees a
     * failure.
     */
    internal fun onSessionChanged(context: Context, sdkInstance: SdkInstance, data: UserStateData) {
		try {
			sdkInstance.logger.log(
				message = { "onUserSessionChange() userState: $data" }
			)
			sdkInstance.logger.log(message = { "validateAndShowInApp(): onUserSessionChange()" })

	        // Runs before showing, so the caps checked for the new session are already reset.
	        updateFCDeviceLevelDataOnSessionChange(context, sdkInstance)

			showInAppOnSessionChangeIfRequired(context, sdkInstance)
		} catch (throwable: Throwable) {
			sdkInstance.logger.log(
				1,
				throwable,
				message = { "onUserSessionChange() : Failed to process user session change." }
			)
		}
	}
    /**
     * Marks the controller's session as changed before showing anything. The tracking event is
     * sent only when test in-app meta is cached, but the show attempt runs in both cases. Failures
     * are logged and swallowed.
     */
    fun showInAppOnSessionChangeIfRequired(context: Context, sdkInstance: SdkInstance) {
        try {
            val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
            sdkInstance.logger.log(message = { "showInAppOnSessionChangeIfRequired() : evaluate session" })
            controller.hasSessionChanged = true
            sdkInstance.logger.log(message = { "showInAppOnSessionChangeIfRequired() : logging inapp evaluation event" })

            val testInAppEventTrackingData = TestInAppEventTrackingData(
                "MOE_USER_SESSION_CHANGED",
                getCurrentState(sdkInstance)
            )

            sdkInstance.logger.log(message = {
                "showInAppOnSessionChangeIfRequired() : event logged to inapp evaluation logs: " +
                        "$testInAppEventTrackingData"
            })

            if (InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta == null) {
                sdkInstance.logger.log(message = { "showInAppOnSessionChangeIfRequired() : not a test in app session." })
            } else {
                InAppInstanceProvider.getEventProcessorForInstance(sdkInstance)
                    .trackTestInAppEvent(testInAppEventTrackingData)
            }

            controller.showSessionTriggeredInAppIfPossible(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(
                1,
                throwable,
                message = { "showInAppOnSessionChangeIfRequired() : " }
            )
        }
    }
    /**
     * Returns without writing when there are no stored cap settings, no device-level data, or no
     * entry for the current user.
     */
    fun updateFCDeviceLevelDataOnSessionChange(context: Context, instance: SdkInstance) {
        instance.logger.log(message = {
            "updateFCDeviceLevelDataOnSessionChange() : Updating frequency caps on " +
                    "session change"
        })
        val inAppRepository = InAppInstanceProvider.getRepositoryForInstance(context, instance)
        val storedFcSettings =
            inAppRepository.localRepository.getFrequencyCappingSettings()
                ?: return

        val deviceFrequencyData =
            inAppRepository.localRepository.fetchStoredFrequencyCappingDeviceLevelData()
                ?: return

        val fcStoredLevelMap = deviceFrequencyData.deviceFrequency
        val currentUserId =
            CoreInstanceProvider.getRepositoryForInstance(context, instance).localRepository.getCurrentUserId()

        val currentUserFrequencyMap = fcStoredLevelMap[currentUserId] ?: return
        // A copy of the whole map keeps other users' entries. Only the current user's entry is
        // replaced before storing.
        val campaignFCMap = fcStoredLevelMap.toMutableMap()
        instance.logger.log(
            message = {
                "updateFCDeviceLevelDataOnSessionChange() : Current storage: " +
                        "$currentUserFrequencyMap, settings: $storedFcSettings"
            }
        )
        val currentDate = getDateInFCFormat()
        val updatedFrequencyMap = currentUserFrequencyMap.mapValues { entry ->
            val key = entry.key
            val value = entry.value

            // Only the "LH" entry and today's dated entry are reset. For example, with keys "LH",
            // today's date and an older date, the older date's counts pass through unchanged.
            if (key == "LH" || key == currentDate) {
                FrequencyData(
                    allCampaigns = value.allCampaigns.resetIfSession(storedFcSettings.allCampaigns),
                    sessionStart = value.sessionStart.resetIfSession(storedFcSettings.sessionStart),
                    screenLoad = value.screenLoad.resetIfSession(storedFcSettings.screenLoad),
                    customEvent = value.customEvent.resetIfSession(storedFcSettings.customEvent),
                    allTags = value.allTags.resetIfSession(storedFcSettings.allTags),
                    anyTags = value.anyTags.resetIfSession(storedFcSettings.anyTags)
                )
            } else {
                value
            }
        }

        instance.logger.log(
            message = {
                "updateFCDeviceLevelDataOnSessionChange() : Updated storage: " +
                        "$updatedFrequencyMap"
            }
        )
        campaignFCMap[currentUserId] = updatedFrequencyMap

        // Clear old session data in local repository
        (inAppRepository.localRepository.readyAsyncCalls as DataAccessor).keyValueStore.delete(
            "inapp_frequency_capping_session_data"
        )

        instance.logger.log(
            message = {
                "updateFCDeviceLevelDataOnSessionChange() : Updating FC map with updated" +
                        " data: $campaignFCMap"
            }
        )
        // Stores the merged map with the current time in milliseconds as its timestamp.
        inAppRepository.storeFrequencyCappingDeviceLevelData(
            DeviceLevelFrequencyData(
                System.currentTimeMillis(),
                campaignFCMap
            )
        )
    }
    /**
     * Picks a value by classId. Each branch first calls get() on one holder, then reads and casts
     * a value from another. Branches 11 and 13 narrow a Long to Int. Any classId outside 9 to 15,
     * including 26 from the secondary constructor, takes the else branch.
     */
    override fun zza(): Any {
      return when (classId) {
        9 -> {
          zzow.zza.get()
          zzoy.zza.zza() as Long
        }
        10 -> {
          zzox.zza.get()
          zzoz.zzb.zza() as Boolean
        }
        11 -> {
          zzow.zza.get()
          (zzoy.zzaq.zza() as Long).toInt()
        }
        12 -> {
          zzow.zza.get()
          zzoy.zzaz.zza() as Long
        }
        13 -> {
          zzrf.zza.get()
          (zzrh.zzd.zza() as Long).toInt()
        }
        14 -> {
          zzow.zza.get()
          zzoy.zzi.zza() as Long
        }
        15 -> {
          zzqb.zza.get()
          zzqd.zzc.zza() as Boolean
        }
        else -> {
          zzqt.zza.get()
          zzqv.zza.zza() as Boolean
        }
      }
    }
}
