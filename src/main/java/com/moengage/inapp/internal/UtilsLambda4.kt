/*
 * Dispatches on classId over one untyped argument f0. Most branches return a log message and cast
 * f0 to the type their template reads, so a mismatched f0 throws ClassCastException. A few
 * branches do work instead: branch 2 detaches the process lifecycle observer, branch 3 returns a
 * Boolean, branch 8 wraps f0 in a LogData list, and branch 11 returns an AES key from the Android
 * keystore, creating it if absent.
 */
package com.moengage.inapp.internal

import android.content.Intent
import android.security.keystore.KeyGenParameterSpec
import android.webkit.WebResourceError

import androidx.lifecycle.ProcessLifecycleOwner

import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.initialisation.InitConfigLambda4
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.notifier.activitystate.ActivityState
import com.moengage.inapp.internal.activity.MoEInAppActivity
import com.moengage.inapp.internal.engine.builder.widgets.CloseButtonWidget
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidget
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.inapp.model.InAppData
import com.moengage.platform.internal.logger.models.LogData
import com.moengage.platform.internal.utils.formatToIso8601

import io.ktor.utils.io.WriterJob

import java.security.KeyStore
import java.util.Date

import javax.crypto.KeyGenerator

import kotlin.NoWhenBranchMatchedException
import kotlin.time.Instant

import org.json.JSONObject

class UtilsLambda4 private constructor (  // com.moengage.inapp.internal.Utils
    val classId: Int, 
    val f0: Any
): Function0<Any> {

    /**
     * The owner argument is discarded; only classId and f0 are stored.
     */
    constructor(classId: Int, owner: Any?, f0: Any) : this(classId, f0)

    constructor(intent: Intent) : this(6, intent)

    /**
     * Only type is stored, as f0 for branch 15; the data argument is not kept.
     */
    constructor(type: LifecycleType, data: InAppData) : this(15, type)

    /**
     * The reversed parameter order gives a signature distinct from the private constructor.
     */
    constructor(f0: Any, classId: Int) : this(classId, f0)

    override fun invoke(): Any {
        // Indices outside 0 through 28 fall through to the trackTestInAppEvent template.
        return when (classId) {
            0 -> "InApp_11.2.0_Utils loadImage () : will load bitmap. borderRadius: ${f0}"
            1 -> "Core_GlobalActivityLifecycleObserver notifyActivityStateChange() : "
            2 -> {
            // Removes the application lifecycle observer unless more than one SDK instance is active
            try {
                Instant.record(message = InitConfigLambda4(12))
                // The instance count check and the observer removal run under one lock, so no
                // other holder of observerAccessingLock can change the observer between the check
                // and the reset to null.
                synchronized(LifecycleManager.observerAccessingLock) {
                    if (SdkInstanceManager.getAllInstances().size > 1) {
                        Instant.record(message = InitConfigLambda4(13))
                    } else {
                        val lifecycleObserver = LifecycleManager.lifecycleObserver
                        if (lifecycleObserver != null) {
                            Instant.record(message = InitConfigLambda4(14))
                            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
                            // Clearing the field means a repeated call finds null and does
                            // nothing.
                            LifecycleManager.lifecycleObserver = null
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure is passed to Instant.record instead of being thrown, and the branch
                // still yields Unit.
                Instant.record(1, e, message = InitConfigLambda4(12))
            }
            Unit

        }
            // Yields true for any f0 except a NoClassDefFoundError; an IllegalStateException, for
            // example, gives true.
            3 -> f0 !is NoClassDefFoundError
            4 -> "Core__RemoteLogManager setupLogger() : ${f0}"
            5 -> { "Core_Notifier onSessionChanged() : Session: ${f0}" }
            6 -> { "Core_GlobalActivityStateNotifier onActivityStateChange() : ${ActivityState.ON_NEW_INTENT} and ${f0}" }
            7 -> {
             // toString(4) pretty-prints the JSON with four-space indentation.
             val storedStringConfig = (f0 as JSONObject).toString(4)
            "Core_RemoteConfigHandler loadConfig() : Stored Config: $storedStringConfig" }
            8 -> {
                    // Returns a one-element list labelled "BatchData" instead of a string.
                    listOf(
                        LogData(
                            "BatchData",
                            f0.toString()
                        )
                    )
                }
            9 -> { "Core_ConfigurationLocalRepositoryImpl storeNetworkDataEncryptionKey(): " }
            10 -> "Core_ResponseParser parseConfigApiResponse() : "
            11 -> {
                // Returns the stored AES key for the alias, generating one if none exists
                val alias = (f0 as WriterJob).channel as String
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // Loading with a null parameter initialises the Android keystore, which needs no
                // stream or password.
                keyStore.load(null)
                // The safe cast turns a missing entry, or one that is not a secret key, into null,
                // which leads to generating a new key.
                val entry = keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry
                val secretKey = entry?.secretKey
                if (secretKey != null) {
                    secretKey
                } else {
                    val keyGenerator = KeyGenerator.getInstance("AES")
                    // purposes: encrypt | decrypt
                    keyGenerator.init(
                        KeyGenParameterSpec.Builder(alias, 3).setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding").setUserAuthenticationRequired(false).build()
                    )
                    // Either way the branch yields a SecretKey.
                    keyGenerator.generateKey()
                }
            }
            // Reads the global cache and ignores f0.
            12 -> "InApp_11.2.0_ConfigurationChangeHandler showInAppOnConfigurationChange() : Will try to show in-app, ${InAppGlobalCache.lastShownGeneralCampaign}"
            13 -> "InApp_11.2.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData() : syncType: ${f0}"
            14 -> "InApp_11.2.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyData(): ${f0}"
            15 -> when ((f0 as LifecycleType).ordinal) {
                0 -> throw NullPointerException()
                1 -> throw NullPointerException()
                else -> throw NoWhenBranchMatchedException()
            }
            // Only the size of the set is logged, not its contents.
            16 -> "InApp_11.2.0_InAppModuleManager isNudgePositionProcessing(): visible nudges: ${(f0 as Set<*>).size}"
            17 -> {
            // The stored times are multiplied by 1000 because Date takes milliseconds, so a stored
            // value of 5 becomes 5000 ms.
            val state = f0 as InAppGlobalState
            "InApp_11.2.0_Utils logCurrentInAppState() : \n" +
                    " Global Delay: ${state.globalDelay}\n" +
                    " Last campaign show at: ${formatToIso8601(Date(state.lastShowTime * 1000))}\n" +
                    " Current Time: ${formatToIso8601(Date(state.currentDeviceTime * 1000))}"}
            18 -> "InApp_11.2.0_Utils onSelfHandledAvailable() : Payload: ${f0}"
            // The activity's own tag prefixes the message.
            19 -> "${(f0 as MoEInAppActivity).tag} onDestroy() : Destroying activity."
            20 -> "InApp_11.2.0_BaseViewEngine setContainerMargin(): Updated InApp Container Margin dimensions : ${f0}"
            21 -> "InApp_11.2.0_ViewEngineUtils addNextFocusToTheView() : ${f0}"
            22 -> "InApp_11.2.0_ViewEngineUtils alignContainer() : alignment: ${f0}"
            23 -> "InApp_11.2.0_ViewEngineUtils onClick() : Will execute actionType: ${f0}"
            24 -> "${(f0 as CloseButtonWidget).tag} create(): scaling close button."
            25 -> "${(f0 as ImageWidget).tag} create(): will create video view"
            // Only the numeric error code is logged, not the description.
            26 -> "InApp_11.2.0_WebViewWarmer warm() : error during warm-up, code=${(f0 as WebResourceError).errorCode}"
            27 -> "InApp_11.2.0_InAppCache updateCache(): "
            28 -> "InApp_11.2.0_TestInAppEventHelper trackSessionTerminationEvent(): Session Termination Reason ${f0}"
            else -> "InApp_11.2.0_TestInAppEventHelper trackTestInAppEvent(): ${f0}"
        }
    }
}
