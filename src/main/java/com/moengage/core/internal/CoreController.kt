package com.moengage.core.internal

import android.content.Context
import android.os.Build
import com.moengage.analytics.internal.AnalyticsController
import com.moengage.analytics.result.AppStatusResult
import com.moengage.analytics.result.TrackEventResult
import com.moengage.core.Properties
import com.moengage.core.internal.data.userattributes.UserIdentityHandler
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.AttributeType
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.data.BatchIdentifiers
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.model.data.ReportPayload
import com.moengage.core.internal.model.data.ReportSyncMeta
import com.moengage.core.internal.model.network.data.ReportAddPayload
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.internal.repository.remote.ApiManager
import com.moengage.core.internal.storage.DataAccessor
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.core.model.AppStatus
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.`MoERequestFailureReason$DuplicateFunctionCall`
import com.moengage.core.task.MoETask
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.network.models.ResponseSuccess
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * The core work of one SDK instance: data points (events, app status, user attributes) are
 * stored first, put into batches under the user identity of the moment and synced to the server
 * on the instance's task handler; the device is registered once.
 */
internal class CoreController private constructor(val sdkInstance: SdkInstance) {

    private val tag = "Core_CoreController"

    private fun dataAccessor(context: Context): DataAccessor =
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)

    private val apiManager = ApiManager(sdkInstance)

    private val userStateNotifier = UserStateNotifier.getUserStateNotifier(sdkInstance)

    fun onInitialised(context: Context) {
        val appContext = context.applicationContext
        sdkInstance.taskHandler.executeRunnable {
            // The blockers that need the stored state are evaluated once the instance is up.
            val blockerManager = sdkInstance.sdkOperationBlockerManager
            blockerManager.evaluateAndUpdateInstanceStateBlocker(appContext, OperationBlocker.SDK_DISABLED)
            blockerManager.evaluateAndUpdateInstanceStateBlocker(appContext, OperationBlocker.USER_STATE_CONTEXT_INVALID)
            registerDevice(appContext)
        }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance)
            .notifyObservers(SdkTrackingStateData(SdkTrackingState.SDK_INITIALISED, true, DataMapImpl()))
    }

    /**
     * Tracks the event on the instance's task handler through the analytics controller (checks,
     * storage, in-app triggers, batch count), then sends what is stored.
     */
    fun trackEvent(context: Context, eventName: String, properties: Properties, task: MoETask<TrackEventResult>?) {
        val appContext = context.applicationContext
        sdkInstance.taskHandler.executeRunnable {
            AnalyticsController.getInstance(sdkInstance)
                .trackEvent(appContext, eventName, properties, task ?: MoETask())
            syncData(appContext)
        }
    }

    fun setAppStatus(context: Context, status: AppStatus, task: MoETask<AppStatusResult>?) {
        val properties = Properties()
        val versionCode = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.longVersionCode
        } catch (t: Throwable) {
            0L
        }
        val accessor = dataAccessor(context)
        // An install is tracked once, an update once per version.
        val duplicate = synchronized(this) {
            when {
                !isUserActivityAllowed(sdkInstance) -> "trackAppStatus() : sdk disabled or user not registered."
                status == AppStatus.INSTALL && accessor.isInstallTracked ->
                    "trackInstall() : Install is already tracked will not be tracked again."
                status == AppStatus.UPDATE && accessor.lastTrackedUpdateVersion == versionCode ->
                    "trackUpdate() : Update already tracked for this version. Will not track again"
                else -> {
                    if (status == AppStatus.INSTALL) accessor.isInstallTracked = true
                    if (status == AppStatus.UPDATE) accessor.lastTrackedUpdateVersion = versionCode
                    null
                }
            }
        }
        if (duplicate != null) {
            sdkInstance.logger.print { "Core_AppStatusHandler $duplicate" }
            task?.reject(MoERequestFailure(`MoERequestFailureReason$DuplicateFunctionCall`.INSTANCE, duplicate, null))
            return
        }
        properties.addAttribute(versionCode, "VERSION")
        properties.addAttribute(Build.VERSION.SDK_INT, "os_ver")
        if (status == AppStatus.INSTALL) properties.addAttribute(System.currentTimeMillis(), "INSTALLED_TIME")
        trackEvent(context, status.name, properties, null)
        task?.resolve(AppStatusResult(status))
    }

    /**
     * Tracks the attribute as a data point, on the task handler's queue in call order; an attribute
     * that identifies the user (its backend name is one of the server's identities) updates the
     * user's identity first, so the attributes set after it are sent under that identity.
     */
    fun setUserAttribute(context: Context, name: String, value: Any) {
        val appContext = context.applicationContext
        val properties = Properties()
        properties.addAttribute(value, name)
        properties.isInteractive = false
        val attribute = Attribute(name, value, AttributeType.GENERAL)
        sdkInstance.taskHandler.submitRunnable {
            val identityHandler = UserIdentityHandler(sdkInstance)
            if (identityHandler.isUserAttributeAnIdentity(attribute)) {
                identityHandler.onUserAttributeTracked(appContext, attribute) {}
            }
            AnalyticsController.getInstance(sdkInstance)
                .trackEvent(appContext, USER_ATTRIBUTE_EVENT, properties, MoETask())
            syncData(appContext)
        }
    }

    fun identifyUser(context: Context, uniqueId: String) {
        setUserAttribute(context, "USER_ATTRIBUTE_UNIQUE_ID", uniqueId)
    }

    /**
     * Logs the current user out: what was tracked for the user is sent first (unless the logout
     * is forced), then the user's identity and stored data points are dropped; the user state
     * observers learn of the logout (in-app forgets the user's campaigns and state) and of its
     * end (in-app syncs the campaigns again unless the logout was forced). Runs on the caller's
     * thread; callers queue it as the LOGOUT_USER job.
     */
    fun logoutUser(context: Context, isForced: Boolean) {
        try {
            sdkInstance.logger.print { "$tag logoutUser() : forced: $isForced" }
            val appContext = context.applicationContext
            val accessor = dataAccessor(appContext)
            if (!isForced) syncData(appContext)
            userStateNotifier.notifyObservers(UserStateData(UserState.LOGOUT, false, DataMapImpl()))
            accessor.userUniqueId = null
            accessor.clearUserIdentity()
            accessor.removeDataPoints(accessor.getDataPoints().size)
            userStateNotifier.notifyObservers(
                UserStateData(UserState.LOGOUT_COMPLETE, false, DataMapImpl().apply { put(isForced, "isForced") })
            )
            sdkInstance.logger.print { "$tag logoutUser() : completed" }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag logoutUser() : " }
        }
    }

    /**
     * Puts the stored data points into one batch, under the user identity stored now.
     */
    @Synchronized
    fun batchData(context: Context) {
        val accessor = dataAccessor(context)
        val dataPoints = accessor.getDataPoints()
        if (dataPoints.isEmpty()) return
        val identifiers = accessor.getUserIdentity()?.let { identity ->
            BatchIdentifiers(userIdentities = identity, previousIdentities = accessor.getPreviousUserIdentity())
        }
        val meta = ReportSyncMeta(UUID.randomUUID().toString(), System.currentTimeMillis().toString())
        accessor.addBatch(ReportPayload(dataPoints.size, dataPoints, meta, identifiers))
        accessor.removeDataPoints(dataPoints.size)
    }

    /**
     * Batches what is stored and sends the batches in order; each is removed once the server took
     * it, a failed one keeps its retry count and reason for the next attempt. One sync at a time,
     * so two threads never send the same batch.
     */
    @Synchronized
    fun syncData(context: Context): Boolean {
        batchData(context)
        val accessor = dataAccessor(context)
        while (true) {
            val batch = accessor.getBatches().firstOrNull() ?: return true
            val payload = batch.payload
            val meta = payload.meta ?: ReportSyncMeta()
            if (batch.retryCount > 0) {
                meta.retryCount = batch.retryCount
                meta.retryReason = batch.retryReason
            }
            val request = ReportAddPayload(
                payload.viewsCount,
                payload.viewsInfo.map { it as JsonObject },
                meta,
                payload.identifiers,
                payload.device,
                accessor.queryParams()
            )
            val response = apiManager.reportAdd(
                defaultJsonSerializer.encodeToJsonElement(ReportAddPayload.serializer(), request).jsonObject
            )
            val isSuccess = response is ResponseSuccess
            sdkInstance.logger.print { "$tag syncData() : ${payload.viewsCount} data points, success: $isSuccess" }
            if (!isSuccess) {
                batch.retryCount++
                batch.retryReason = (response as? ResponseFailure)?.errorCode?.toString() ?: ""
                accessor.updateBatch(batch)
                return false
            }
            accessor.deleteBatch(batch)
        }
    }

    /**
     * Keeps the push token and registers the device again when it changed.
     */
    fun onPushTokenReceived(context: Context, token: String) {
        val appContext = context.applicationContext
        sdkInstance.taskHandler.executeRunnable {
            val accessor = dataAccessor(appContext)
            if (accessor.pushToken == token) return@executeRunnable
            sdkInstance.logger.print { "$tag onPushTokenReceived() : token changed" }
            accessor.pushToken = token
            registerDevice(appContext)
        }
    }

    private fun registerDevice(context: Context) {
        try {
            val accessor = dataAccessor(context)
            val body = JsonObject(
                mapOf(
                    "query_params" to accessor.queryParams(),
                    "meta" to JsonObject(
                        mapOf(
                            "model" to JsonPrimitive(Build.MODEL ?: ""),
                            "manufacturer" to JsonPrimitive(Build.MANUFACTURER ?: ""),
                            "push_config" to JsonPrimitive(sdkInstance.initConfig.push?.toString() ?: ""),
                            "push_id" to JsonPrimitive(accessor.pushToken ?: "")
                        )
                    )
                )
            )
            accessor.isDeviceRegistered = apiManager.deviceAdd(body) is ResponseSuccess
            sdkInstance.logger.print { "$tag registerDevice() : registered: ${accessor.isDeviceRegistered}" }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag registerDevice() : " }
        }
    }

    companion object {
        private const val USER_ATTRIBUTE_EVENT = "EVENT_ACTION_USER_ATTRIBUTE"

        private val controllers = mutableMapOf<String, CoreController>()

        fun getInstance(sdkInstance: SdkInstance): CoreController = synchronized(controllers) {
            controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreController(sdkInstance) }
        }
    }
}
