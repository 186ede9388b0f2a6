/*
 * One class, set up only by classId, implements many unrelated callback interfaces at once, so
 * each method answers on its own terms. The only per-instance state is classId, and it only steers
 * which value zza() reads. The animation methods use the constant zero delay and duration, so
 * values jump to the target at time zero. Other methods wipe stored SDK data, encode a comparison
 * of two module versions, and blend packed colours. Companion helpers build a fragment's argument
 * bundle, turn a preference string into an environment, and upload at most five valid crash
 * reports.
 */
package com.google.android.gms.dynamite

import android.content.Context
import android.os.Bundle

import androidx.collection.internal.Lock
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.ui.node.`LayoutNode$$ExternalSyntheticLambda0`
import androidx.lifecycle.BlockRunner

import com.bumptech.glide.load.`Option$1`
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.facebook.AccessTokenManager
import com.facebook.internal.Utility
import com.facebook.internal.`Utility$$ExternalSyntheticLambda3`
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.`ANRHandler$$ExternalSyntheticLambda1`
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpd
import com.google.android.gms.internal.measurement.zzpf
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.internal.measurement.zzpv
import com.google.android.gms.internal.measurement.zzpx
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrn
import com.google.android.gms.internal.measurement.zzrr
import com.google.android.gms.internal.measurement.zzrt
import com.google.android.gms.internal.mlkit_vision_face.zzmr
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.splitinstall.internal.zzan
import com.google.android.play.core.splitinstall.internal.zzat
import com.google.android.play.core.splitinstall.internal.zzay
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.Cleaner
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment
import com.jalsanor.app.data.network.url.JalsanorEnvironment
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import com.moengage.core.internal.initialisation.`EnvironmentHandler$$ExternalSyntheticLambda2`
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.utils.CoreUtils
import com.nineoldandroids.animation.TypeEvaluator

import io.ktor.utils.io.WriterJob
import io.reactivex.functions.Predicate

import java.io.File
import java.util.ArrayList
import java.util.HashSet

import kotlin.coroutines.CoroutineContext

import okhttp3.Dispatcher

import org.json.JSONArray

/**
 * classId values 9 to 15 each have their own branch in zza(), and every other value, including
 * negatives, falls through to the zzrl/zzrn read.
 */
class zzj(@JvmField val classId: Int) : VectorizedDurationBasedAnimationSpec<AnimationVector>,
    CoroutineContext.Key<CoroutineContext.Element>, Lifecycle, AccessTokenManager.RefreshTokenInfo,
    DynamiteModule.VersionPolicy, zzfx, zzan, ComponentFactory<Any>, TypeEvaluator<Any>, Predicate<Any> {

    override fun zza(): Any {
        // Each branch first calls get() on a zza field and then reads a value whose cast fixes the
        // returned type: Boolean for 9, 10, 14, 15 and the fallback, Long for 11, and Int for 12
        // and 13.
        if (classId == 9) {
            zzrr.zza.get()
            return zzrt.zza.zza() as Boolean
        }

        if (classId == 10) {
            zzpi.zza.get()
            return zzpk.zzb.zza() as Boolean
        }

        if (classId == 11) {
            zzow.zza.get()
            return zzoy.zzbb.zza() as Long
        }

        if (classId == 12) {
            zzow.zza.get()
            // toInt() keeps only the low 32 bits of the Long, so a value above Int.MAX_VALUE wraps
            // around.
            return (zzoy.zzm.zza() as Long).toInt()
        }

        if (classId == 13) {
            zzow.zza.get()
            return (zzoy.zzo.zza() as Long).toInt()
        }

        if (classId == 14) {
            zzpd.zza.get()
            return zzpf.zzc.zza() as Boolean
        }

        if (classId == 15) {
            zzpv.zza.get()
            return zzpx.zza.zza() as Boolean
        }

        // Reached for any unmatched classId, for example 0 or 16.
        zzrl.zza.get()
        return zzrn.zzd.zza() as Boolean
    }

    // Interpolates each ARGB channel of two packed colours separately.
    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
        // Alpha is shifted unsigned, so it lies in 0..255 like the other channels.
        val startColor = startValue as Int
        val startA = startColor ushr 24
        val startR = (startColor shr 16) and 0xff
        val startG = (startColor shr 8) and 0xff
        val startB = startColor and 0xff
        val endColor = endValue as Int
        // toInt() truncates toward zero. For example, from 0xFF000000 to 0xFFFFFFFF at fraction
        // 0.5, alpha stays 255 and each colour channel becomes 0 + 127, giving 0xFF7F7F7F. Going
        // from 255 down to 0 at 0.5 gives 255 - 127 = 128.
        return ((startA + (((endColor ushr 24) - startA) * fraction).toInt()) shl 24) or
            ((startR + ((((endColor shr 16) and 0xff) - startR) * fraction).toInt()) shl 16) or
            ((startG + ((((endColor shr 8) and 0xff) - startG) * fraction).toInt()) shl 8) or
            (startB + (fraction * ((endColor and 0xff) - startB)).toInt())
    }

    /**
     * The cast throws ClassCastException unless the container is a BlockRunner. The Cleaner
     * lookup's result is not kept, and each call returns a new zzk(1).
     */
    override fun create(container: ComponentContainer): Any {
        (container as BlockRunner).get(Cleaner::class.java)
        return zzk(1)
    }

    override fun addListener(listener: LifecycleListener) {
        // onStart runs immediately and no reference to the listener is kept, which is why
        // removeListener has nothing to undo.
        listener.onStart()
    }

    fun clearCachedData(context: Context, sdkInstance: SdkInstance) {
        // The message is produced inside the lambda passed to print, so the string is only built
        // when the logger invokes it.
        sdkInstance.logger.print { `EnvironmentHandler$$ExternalSyntheticLambda2`(this, 5).invoke() as String }
        // The repository loses its data points, batches, user and device attributes, the session
        // and the cached remote configuration. Counters are reset as well: the config sync time
        // and batch number go to 0 and the registration state to false.
        val repository = CoreUtils.coreRepository(context, sdkInstance)
        repository.localRepository.deleteDataPoints()
        repository.localRepository.deleteDataBatches()
        repository.localRepository.deleteUserAttributes()
        repository.localRepository.deleteDeviceAttributes()
        repository.deleteUserSession()
        repository.storeConfigSyncTime(0L)
        // Two casts are needed to reach the DataAccessor. If either object has another type, the
        // method stops here with the earlier deletions already done and the later resets not run.
        val dataAccessor = (repository.localRepository.sentinelHead as WriterJob).channel as DataAccessor
        // The remote configuration is cleared from both the key-value store and the preferences,
        // so neither copy survives.
        dataAccessor.keyValueStore.delete("remote_configuration")
        dataAccessor.preference.removeKey("remote_configuration")
        repository.storeDeviceRegistrationState(false)
        repository.deleteLastFailedBatchSyncData()
        repository.storeBatchNumber(0L)
        (repository.localRepository.layoutNode as Dispatcher).deleteAllDeviceAttributes()
    }

    /**
     * Both strings are fixed and do not depend on classId.
     */
    override val grantType: String
        get() = "ig_refresh_token"

    override val graphPath: String
        get() = "refresh_access_token"

    override fun selectModule(
        context: Context,
        moduleId: String,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): MediaCodecVideoRenderer.CodecMaxValues {
        val values = MediaCodecVideoRenderer.CodecMaxValues()
        values.width = versions.zzb(context, moduleId)
        val height = versions.zza(context, moduleId, true)
        values.height = height
        val width = values.width
        // inputSize is 0 when both versions are 0, -1 when the zzb value is at least the zza
        // value, and 1 otherwise. For example, 3 and 5 give 1, while 5 and 5 give -1.
        values.inputSize = if (width == 0 && height == 0) 0 else if (width >= height) -1 else 1
        return values
    }

    /**
     * Both overrides only forward their arguments to static helpers, adding fixed helper objects
     * each built with 17.
     */
    override fun zza(classLoader: ClassLoader, set: HashSet<*>) {
        zzay.zzc(classLoader, set, `Option$1`(17))
    }

    override fun zzb(classLoader: ClassLoader, file: File, file2: File, z: Boolean): Boolean {
        return zzat.zze(classLoader, file, file2, z, Lock(17), "zip", zzf(17))
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // delayMillis is 0, so the threshold is 0 ns. Any non-negative play time returns
        // targetValue, and only a negative time returns initialValue.
        return if (playTimeNanos < delayMillis * 1000000L) initialValue else targetValue
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The initial velocity comes back unchanged at every play time.
        return initialVelocity
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    /**
     * Every value passes, so a filter using this predicate drops nothing.
     */
    override fun test(value: Any): Boolean {
        return true
    }

    /**
     * Zero delay together with zero duration makes this spec finish the moment it starts.
     */
    override val delayMillis: Int
        get() = 0

    override val durationMillis: Int
        get() = 0

    companion object {
        @JvmStatic
        fun newInstance(personTemplate: PersonTemplate, headId: Long, addingFromActive: Boolean): ConfirmPersonFragment {
            val fragment = ConfirmPersonFragment()
            // The three values go into the fragment's arguments under fixed keys. The third key's
            // case differs from the first two, so any reader must match each key exactly.
            val args = Bundle()
            args.putParcelable("extra_person", personTemplate)
            args.putLong("extra_head_id", headId)
            args.putBoolean("EXTRA_ADDING_FROM_ACTIVE", addingFromActive)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun provideEnvironmentDetails(applicationPreferences: ApplicationPreferences): JalsanorEnvironmentDetails {
            // A missing preference defaults to PRODUCTION. Matching is exact and case-sensitive,
            // so "qa" or any other unlisted string builds a Custom environment from seven stored
            // URLs, each defaulting to an empty string. The eighth argument is the
            // PREFS_JALSANOR_URL value with "/view/make" appended.
            val string = applicationPreferences.prefs.getString("PREFS_ENVIRONMENT_OVERRIDE", "PRODUCTION")
            val prefs = applicationPreferences.prefs
            val environment: JalsanorEnvironment = when (string) {
                "QA" -> JalsanorEnvironment.Qa
                "INTEGRATION" -> JalsanorEnvironment.Integration
                "STAGING" -> JalsanorEnvironment.Staging
                "PRODUCTION" -> JalsanorEnvironment.Production
                else -> JalsanorEnvironment.Custom(
                    prefs.getString("PREFS_JALSANOR_URL", "")!!,
                    prefs.getString("PREFS_MESSAGES_URL", "")!!,
                    prefs.getString("PREFS_WEBSITE_URL", "")!!,
                    prefs.getString("PREFS_SEARCH_URL", "")!!,
                    prefs.getString("PREFS_CDN_URL", "")!!,
                    prefs.getString("PREFS_PROXY_URL", "")!!,
                    prefs.getString("PREFS_CONTENTFUL_PROXY_URL", "")!!,
                    prefs.getString("PREFS_JALSANOR_URL", "") + "/view/make"
                )
            }
            return JalsanorEnvironmentDetails(environment)
        }

        @JvmStatic
        fun sendExceptionReports() {
            // Returning here means no report file is read and nothing is sent.
            if (Utility.isDataProcessingRestricted()) {
                return
            }
            val instrumentReportDir = InstrumentUtility.getInstrumentReportDir()
            // A missing report directory gives an empty array. The method still continues and
            // sends an empty JSON array.
            val reportFiles: Array<File> =
                instrumentReportDir?.listFiles(`Utility$$ExternalSyntheticLambda3`(3)) ?: arrayOf()
            val instrumentData = ArrayList<Any?>(reportFiles.size)
            for (file in reportFiles) {
                instrumentData.add(zzmr.load(file))
            }
            val validData = ArrayList<Any?>()
            for (data in instrumentData) {
                // The cast assumes every loaded item is InstrumentData. Only items whose isValid()
                // is true are kept.
                if ((data as InstrumentData).isValid()) {
                    validData.add(data)
                }
            }
            val sortedData = validData.sortedWith(`LayoutNode$$ExternalSyntheticLambda0`(7))
            val jsonArray = JSONArray()
            // At most five reports go into the payload; with 8 valid reports, the first 5 in
            // sorted order are sent.
            for (i in 0 until Math.min(sortedData.size, 5)) {
                jsonArray.put(sortedData[i])
            }
            // The callback receives the whole sorted list, not only the five reports placed in the
            // payload.
            InstrumentUtility.sendReports("crash_reports", jsonArray, `ANRHandler$$ExternalSyntheticLambda1`(sortedData, 1))
        }
    }
}
