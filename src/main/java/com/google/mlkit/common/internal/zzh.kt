/*
 * Bundles many unrelated callback implementations behind one class, so each interface method
 * stands alone and none calls another, except that the two migration hooks share one table-copy
 * routine. The constructor's classId matters only to the no-argument zza, which uses it to choose
 * which flag value to read and return. Remote config loading reads a cached JSON string and falls
 * back to defaults on any failure. The companion object scans the app's installed APK files for
 * native libraries and the ABI folders that hold them. It also runs the follow-up work after a
 * successful config sync.
 */
package com.google.mlkit.common.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor

import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.BlockRunner

import com.android.billingclient.api.zzcw
import com.bumptech.glide.manager.FrameWaiter
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.LoginConfiguration
import com.google.android.gms.auth.api.zbc
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.dynamite.zzj
import com.google.android.gms.internal.location.zzbh
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrn
import com.google.android.gms.internal.measurement.zzrr
import com.google.android.gms.internal.measurement.zzrt
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqg
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsApi
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.splitinstall.internal.zzax
import com.google.android.play.core.splitinstall.internal.zzbk
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration
import com.google.mlkit.common.sdkinternal.MLTask
import com.moengage.campaigns.core.internal.repository.entity.ulink.UniversalLinkClickMetaEntity
import com.moengage.campaigns.core.internal.repository.local.MigrationLogMessage
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.data.userattributes.UserIdentityHandler
import com.moengage.core.internal.data.userattributes.`UserIdentityHandler$$ExternalSyntheticLambda3`
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.model.network.config.ConfigResponse
import com.moengage.core.internal.model.storage.DBMigrationHandler
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.push.`PushManager$$ExternalSyntheticLambda0`
import com.moengage.core.internal.remoteconfig.ConfigParser
import com.moengage.core.internal.remoteconfig.RemoteConfig
import com.moengage.core.internal.remoteconfig.getDefaultRemoteConfig
import com.moengage.core.internal.remoteconfig.`RemoteConfigHandler$$ExternalSyntheticLambda0`
import com.moengage.core.internal.repository.CoreRepository
import com.moengage.core.internal.state.getSdkOperationBlockerManager
import com.moengage.core.internal.storage.database.contract.UNIVERSAL_LINK_DATA_POINTS_PROJECTION
import com.moengage.core.task.`MoETaskController$$ExternalSyntheticLambda2`
import com.moengage.inapp.internal.`UtilsKt$$ExternalSyntheticLambda4`
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.storage.database.DbAdapter
import com.nineoldandroids.animation.TypeEvaluator

import io.ktor.utils.io.WriterJob
import io.reactivex.internal.operators.observable.ObservableReplay

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Enumeration
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import javax.net.ssl.SSLSocket

import kotlinx.serialization.json.Json

import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

import okio.AsyncTimeout

import org.json.JSONObject

/**
 * One instance can serve as any of the implemented interfaces; classId is fixed at construction
 * and is read only by zza() to pick a branch.
 */
class zzh(@JvmField val classId: Int) : FrameWaiter, SettingsApi, zzfx,
    zzax, ComponentFactory<Any>, DBMigrationHandler, TypeEvaluator<Any>, ObservableReplay.BufferSupplier<Any>,
    DeferredSocketAdapter.Factory {

    /**
     * Every call builds a new size-bounded replay buffer, so subscribers never share buffer state
     * through this supplier.
     */
    override fun call(): ObservableReplay.ReplayBuffer<Any> {
        return ObservableReplay.SizeBoundReplayBuffer()
    }

    /**
     * The non-null assertion throws a NullPointerException for a null client before anything is
     * enqueued; the returned PendingResult comes from the client's enqueue of a request built from
     * both arguments.
     */
    override fun checkLocationSettings(
        googleApiClient: GoogleApiClient?,
        locationSettingsRequest: LocationSettingsRequest?
    ): PendingResult<LocationSettingsResult> = googleApiClient!!.enqueue(zzbh(googleApiClient, locationSettingsRequest))

    /**
     * Throws ClassCastException unless the container is also a BlockRunner; the registration wraps
     * the provider obtained for zzj rather than a resolved instance.
     */
    override fun create(container: ComponentContainer): Any {
        return RemoteModelManagerRegistration(
            (container as BlockRunner).getProvider(
                zzj::class.java
            )
        )
    }

    /**
     * Linear interpolation truncated toward zero: start 10, end 20, fraction 0.25 gives 10 + 2.5 =
     * 12.5, returned as 12; start 0, end -10 gives -2.5, returned as -2. Non-Int arguments throw
     * ClassCastException.
     */
    override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
        val startInt = startValue as Int
        val endInt = endValue as Int
        return (startInt + fraction * (endInt - startInt)).toInt()
    }

    /**
     * The getter is synchronized on this instance, so concurrent readers see one lookup at a time.
     */
    @get:Synchronized
    val errorClassification: FacebookRequestErrorClassification?
        get() {
            // Reads only the settings already held by the manager for the current application id
            // and starts no network query.
            val fetchedAppSettings: FetchedAppSettings? =
                FetchedAppSettingsManager.getAppSettingsWithoutQuery(
                    FacebookSdk.getApplicationId()
                )

            // With no settings fetched yet, the library's default classification is used instead
            // of null.
            if (fetchedAppSettings == null) {
                return FacebookRequestErrorClassification.getDefaultErrorClassification()
            }
            return fetchedAppSettings.errorClassification
        }

    override fun handleEncryptedStateMigration(
        context: Context,
        previousSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // Rows are read from the unencrypted adapter and written to the encrypted one, logged
        // under the encrypted instance.
        migrateUniversalLinkDataPointsTable(encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter)
    }

    override fun handleNonEncryptedStateMigration(
        sdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // Same copy as the encrypted path, using the single instance for logging.
        migrateUniversalLinkDataPointsTable(sdkInstance, unencryptedDbAdapter, encryptedDbAdapter)
    }

    /**
     * Returns the parsed stored config when one exists and parses; an absent or empty string, or
     * any exception during lookup or parsing, yields the default config.
     */
    internal fun loadConfig(context: Context, sdkInstance: SdkInstance): RemoteConfig {
        val defaultRemoteConfig: RemoteConfig = getDefaultRemoteConfig()
        try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `RemoteConfigHandler$$ExternalSyntheticLambda0`(this, 0), 7
            )

            // Both casts must hold for the storage access to succeed; a mismatch throws and is
            // caught below, giving the default config.
            val dataAccessor = (CoreInstanceProvider.getRepositoryForInstance(
                context,
                sdkInstance
            ).localRepository.sentinelHead as WriterJob).channel as DataAccessor
            // The cached value wins over the one kept in the preferences
            val cachedConfig = dataAccessor.keyValueStore.get("remote_configuration")
            // A null cache entry falls back to the preference string stored under the same key.
            val dataModel = cachedConfig?.`this$0` as String?
                ?: dataAccessor.preference.getString("remote_configuration", null)

            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `MoETaskController$$ExternalSyntheticLambda2`(11, this, dataModel), 7
            )

            // Covers both null and "" so an empty stored value never reaches the parsers.
            if (!dataModel.isNullOrEmpty()) {
                // Constructing the JSONObject checks the syntax first; malformed text throws here
                // and ends in the catch block.
                val value = JSONObject(dataModel)
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `UtilsKt$$ExternalSyntheticLambda4`(7, this, value), 7
                )
                // The decoder skips unknown keys and accepts lenient input, so stored payloads
                // with extra fields still map to a config.
                return ConfigParser.mapPayloadToConfig(
                    Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                    }.decodeFromString(ConfigResponse.serializer(), dataModel)
                )
            }
            return getDefaultRemoteConfig()
        } catch (e: Throwable) {
            val logger = sdkInstance.logger
            Logger.`print_EnFJDm0$default`(
                logger, 1, e, null,
                `RemoteConfigHandler$$ExternalSyntheticLambda0`(this, 1), 4
            )
            return defaultRemoteConfig
        }
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // A pure class-name prefix test; subclasses or wrappers whose own class lies outside that
        // package do not match.
        return sslSocket.javaClass.getName().startsWith("com.google.android.gms.org.conscrypt.")
    }

    /**
     * Copies every row of the universal link data points table from the second argument's database
     * into the third's; each row becomes an entity and is then converted to ContentValues for
     * insert.
     */
    fun migrateUniversalLinkDataPointsTable(
        sdkInstance: SdkInstance,
        dstDbAdapter: DbAdapter,
        srcDbAdapter: DbAdapter
    ) {
        var cursor: Cursor? = null
        try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                MigrationLogMessage(this, 0), 7
            )
            // The query uses the table's projection with no selection or ordering arguments, so
            // all rows are read.
            cursor = dstDbAdapter.query(
                "ULINK_DATA_POINTS",
                zzcw(UNIVERSAL_LINK_DATA_POINTS_PROJECTION, null, null, 0, 60)
            )
            // A null cursor or an empty table skips the loop and goes straight to the completion
            // log.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indexes follow the projection order: id, campaign id, data point,
                    // creation date, insert time.
                    val id = cursor.getInt(0)
                    val campaignId = cursor.getString(1)
                    val dataPoint = cursor.getLong(2)
                    val dateCreated = cursor.getString(3)
                    val insertTime = cursor.getString(4)
                    val metaEntity = UniversalLinkClickMetaEntity(
                        id, dataPoint, campaignId, dateCreated, insertTime
                    )
                    val contentValues = AsyncTimeout.Companion.universalClickMetaEntityToContentValues(metaEntity)
                    srcDbAdapter.insert("ULINK_DATA_POINTS", contentValues)
                } while (cursor.moveToNext())
            }
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                MigrationLogMessage(this, 1), 7
            )
        } catch (e: Throwable) {
            val logger = sdkInstance.logger
            Logger.`print_EnFJDm0$default`(
                logger, 1, e, null,
                MigrationLogMessage(this, 2), 4
            )
        } finally {
            // Runs on success and failure alike, so the cursor is released even when an insert
            // throws.
            cursor?.close()
        }
    }

    /**
     * Intentionally empty: registration with an activity has no effect here.
     */
    override fun registerSelf(activity: FragmentActivity?) {}

    /**
     * Delegates to zzbk.zzd with the name "makePathElements", the Array and List parameter types
     * and superMethode, and casts the result to an object array.
     */
    override fun zza(paramArrayType: Any?, superMethode: ArrayList<*>?, elements: ArrayList<*>?): Array<Any>? =
        zzbk.zzd(
            paramArrayType,
            "makePathElements",
            Array<Any>::class.java,
            List::class.java,
            superMethode
        ) as Array<Any>?

    @Throws(NoSuchMethodException::class)
    override fun create(sslSocket: SSLSocket): SocketAdapter {
        AndroidSocketAdapter.playProviderFactory
        val sslSocketClass: Class<*> = sslSocket.javaClass
        var paramType: Class<*>? = sslSocketClass

        // Walks up from the socket's own class until a class whose simple name is
        // OpenSSLSocketImpl is found; the socket class itself matches when it has that name.
        while (paramType!!.getSimpleName() != "OpenSSLSocketImpl") {
            paramType = paramType.getSuperclass()
            // Reaching the top of the hierarchy without a match throws AssertionError instead of
            // returning an adapter.
            if (paramType == null) {
                throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $sslSocketClass")
            }
        }
        return AndroidSocketAdapter(paramType)
    }

    /**
     * Each known classId first calls get() on a holder and then reads one stored value; any id
     * outside 10 to 16 takes the default branch.
     */
    override fun zza(): Any {
        when (classId) {
            10 -> {
                zzrr.zza.get()
                return (zzrt.zzb.zza() as Boolean)
            }

            11 -> {
                zzqm.zza.get()
                return (zzqo.zza.zza() as Boolean)
            }

            12 -> {
                zzow.zza.get()
                return (zzoy.zzan.zza() as Long)
            }

            13 -> {
                zzow.zza.get()
                return (zzoy.zzab.zza() as Long)
            }

            14 -> {
                zzow.zza.get()
                return (zzoy.zzaj.zza() as Long)
            }

            15 -> {
                zzow.zza.get()
                return (zzoy.zzx.zza() as Boolean)
            }

            16 -> {
                zzow.zza.get()
                // The stored Long is narrowed to Int, which keeps only the low 32 bits when the
                // value is out of Int range.
                return (zzoy.zzap.zza() as Long).toInt()
            }

            else -> {
                zzrl.zza.get()
                return (zzrn.zzh.zza() as Boolean)
            }
        }
    }

    companion object {

        @JvmField
        var DEFAULT: zzh? = null

        @JvmStatic
        fun closeSilently(closeable: Closeable?) {
            // Null is a no-op and an IOException from close is swallowed, so callers can use this
            // in cleanup paths.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        /**
         * This function finds an APK among the set of installed APKs that:
         *  * include a library named `libName`, and
         *  * have at least one of the ABIs in `ABIs`.
         *
         * It returns a [zbc] holding the open [ZipFile] and its entry for `libName`. It
         * returns `null` if no such APK exists.
         */
        @JvmStatic
        fun findAPKWithLibrary(
            context: Context,
            ABIs: Array<String>,
            libName: String
        ): zbc? {
            // Base APK is checked before splits, so the first APK containing a match wins.
            for (sourceDir in sourceDirectories(context)) {
                var apkFile: ZipFile? = null
                // Up to five attempts to open the APK
                var tryNum = 0
                // Up to five open attempts; each IOException retries, and success breaks out with
                // the file held.
                while (tryNum++ < 5) {
                    try {
                        apkFile = ZipFile(File(sourceDir), ZipFile.OPEN_READ)
                    } catch (ignored: IOException) {
                        continue
                    }
                    break
                }
                // An APK that never opened is skipped without affecting the others.
                if (apkFile == null) {
                    continue
                }
                tryNum = 0
                while (tryNum++ < 5) {
                    // ABIs are tried in array order, so callers should list preferred ABIs first:
                    // with ["arm64-v8a", "armeabi-v7a"], lib/arm64-v8a/<libName> is chosen
                    // whenever both exist.
                    for (i in ABIs.indices) {
                        val abi = ABIs[i]
                        LoginConfiguration.log(
                            "Looking for %s in APK %s...",
                            "lib" + File.separatorChar + abi + File.separatorChar + libName,
                            sourceDir
                        )
                        val zipEntry =
                            apkFile.getEntry("lib" + File.separatorChar + abi + File.separatorChar + libName)
                        if (zipEntry != null) {
                            // The returned holder keeps the ZipFile open; closing it becomes the
                            // caller's job.
                            val result = zbc(6, false)
                            result.zba = apkFile
                            result.zbb = zipEntry
                            return result
                        }
                    }
                }
                // Only APKs without a matching entry are closed here.
                closeSilently(apkFile)
            }
            return null
        }

        /**
         * This function returns the list of supported ABIs (that is, the ABIs whose directory
         * inside an APK's "lib/" folder holds `libName`). It may return an empty array.
         */
        @JvmStatic
        fun getSupportedABIs(context: Context, libName: String): Array<String> {
            // The group excludes the separator, so "lib/x86/libfoo.so" yields "x86" for libName
            // libfoo.so, while "lib/x86/sub/libfoo.so" does not match at all.
            val pattern =
                Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName)
            // The set drops ABIs repeated across APKs; the returned array's order is not defined.
            val ABIs = HashSet<String>()
            for (sourceDir in sourceDirectories(context)) {
                val apkFile: ZipFile
                try {
                    // A single open attempt; an APK that cannot be opened is skipped.
                    apkFile = ZipFile(File(sourceDir), ZipFile.OPEN_READ)
                } catch (ignored: IOException) {
                    continue
                }
                val entries: Enumeration<out ZipEntry> = apkFile.entries()
                while (entries.hasMoreElements()) {
                    val entry: ZipEntry = entries.nextElement()
                    val matcher = pattern.matcher(entry.getName())
                    // matches() needs the whole entry name to fit the pattern, not just a
                    // substring.
                    if (matcher.matches()) ABIs.add(matcher.group(1))
                }
                closeSilently(apkFile)
            }
            return ABIs.toTypedArray()
        }

        /**
         * Runs the work due after a successful config sync: updates the account suspension
         * blocker, stores the unique id as user identity and notifies the tracking state observers.
         * @param context application context
         * @param sdkInstance sdk instance whose config was synced
         */
        @JvmStatic
        fun onConfigSyncSuccess(context: Context, sdkInstance: SdkInstance) {
            // Runs before the identity step and outside its try, so a failure here propagates and
            // skips everything after it.
            sdkInstance.getSdkOperationBlockerManager().evaluateAndUpdateInstanceStateBlocker(
                context, OperationBlocker.ACCOUNT_SUSPENDED
            )

            val dataHandler: MetadataRepo = CoreInstanceProvider.getControllerForInstance(sdkInstance).dataHandler
            // The root node must be a Lazy holding a UserIdentityHandler; reading value creates it
            // on first access.
            val userIdentityHandler = (dataHandler.mRootNode as Lazy<*>).value as UserIdentityHandler
            val handlerSdkInstance = userIdentityHandler.sdkInstance
            try {
                Logger.`print_EnFJDm0$default`(
                    handlerSdkInstance.logger, 0, null, null,
                    `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 6), 7
                )
                // Nothing is stored when the synced config lists no identities or lists identities
                // without "uid"; each case only logs.
                if (handlerSdkInstance.remoteConfig.dataTrackingConfig.identities.isEmpty()) {
                    Logger.`print_EnFJDm0$default`(
                        handlerSdkInstance.logger, 0, null, null,
                        `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 7), 7
                    )
                } else if (!handlerSdkInstance.remoteConfig.dataTrackingConfig.identities.contains("uid")) {
                    Logger.`print_EnFJDm0$default`(
                        handlerSdkInstance.logger, 0, null, null,
                        `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 8), 7
                    )
                } else {
                    val repository: CoreRepository =
                        CoreInstanceProvider.getRepositoryForInstance(context, handlerSdkInstance)
                    val userAttributeUniqueId = (repository.localRepository.tail as BlockRunner)
                        .getUserAttributeUniqueId()
                    // A missing or empty unique id attribute leaves the stored identity untouched.
                    if (!userAttributeUniqueId.isNullOrEmpty()) {
                        val userIdentity = (repository.localRepository.tail as BlockRunner).getUserIdentity()
                            ?: emptyMap()
                        // An existing "uid" entry is kept as is, so a later unique id never
                        // overwrites it.
                        if (userIdentity.containsKey("uid")) {
                            Logger.`print_EnFJDm0$default`(
                                handlerSdkInstance.logger, 0, null, null,
                                `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 10), 7
                            )
                        } else {
                            // Stores a copy of the current identity map with "uid" added, keeping
                            // all other keys.
                            repository.storeUserIdentity(buildMap {
                                putAll(userIdentity)
                                put("uid", userAttributeUniqueId)
                            })
                        }
                    } else {
                        Logger.`print_EnFJDm0$default`(
                            handlerSdkInstance.logger, 0, null, null,
                            `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 9), 7
                        )
                    }
                }
            } catch (e: Throwable) {
                val logger = handlerSdkInstance.logger
                Logger.`print_EnFJDm0$default`(
                    logger, 1, e, null,
                    `UserIdentityHandler$$ExternalSyntheticLambda3`(userIdentityHandler, 11), 4
                )
            }

            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `PushManager$$ExternalSyntheticLambda0`(8), 7
            )
            SdkTrackingStateNotifier.sdkTrackingStateNotifier
            val task: MLTask = zzqg.getSdkTrackingStateNotifier(sdkInstance)
            // Observers receive the remote-config-synced state with an empty data map.
            task.notifyObservers(
                SdkTrackingStateData(SdkTrackingState.SDK_REMOTE_CONFIG_SYNCED, true, DataMapImpl())
            )
        }

        /**
         * Returns an array of the pathnames to all the APKs being used by `context`,
         * including any additional "split" APKs.
         */
        @JvmStatic
        fun sourceDirectories(context: Context): Array<String> {
            // Example: base "/data/app/base.apk" with splits ["a.apk", "b.apk"] gives [base,
            // a.apk, b.apk]; null or empty splits give just [base].
            val applicationInfo: ApplicationInfo = context.getApplicationInfo()
            var sourceDirectories = applicationInfo.splitSourceDirs
            if (sourceDirectories == null || sourceDirectories.size == 0) {
                sourceDirectories = arrayOf<String>(applicationInfo.sourceDir)
            } else {
                val newSourceDirectories: Array<String?> =
                    arrayOfNulls<String>(sourceDirectories.size + 1)
                newSourceDirectories[0] = applicationInfo.sourceDir
                // Splits are copied after slot 0, so the base APK always stays first and is
                // checked first by both scanners.
                System.arraycopy(sourceDirectories, 0, newSourceDirectories, 1, sourceDirectories.size)
                sourceDirectories = newSourceDirectories as Array<String>
            }
            return sourceDirectories
        }
    }
}
