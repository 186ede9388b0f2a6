package com.moengage.core

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.moengage.core.config.DomainConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.campaignscore.CampaignsCoreManager
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.core.internal.debugger.crashtracker.CrashExceptionHandler
import com.moengage.core.internal.notifier.activitystate.ActivityStateNotifier
import com.moengage.core.internal.notifier.activitystate.GlobalActivityStateNotifier
import com.moengage.core.internal.notifier.appstate.GlobalAppStateNotifier
import com.moengage.inapp.internal.observers.GlobalInAppStateObserver
import com.moengage.firebase.internal.observer.FcmStateObserver
import com.moengage.firebase.internal.observer.GlobalFcmStateObserver
import com.moengage.pushbase.internal.observers.GlobalPushBaseStateObserver
import com.moengage.pushbase.internal.observers.PushBaseStateObserver
import com.moengage.platform.internal.model.InstanceMeta

/**
 * Entry point of the SDK: an instance is configured through [Builder] and started by
 * [initialiseDefaultInstance].
 */
public class MoEngage private constructor(private val builder: Builder) {

    /**
     * Configuration of one instance. Without an app id the `moe_app_id` string resource is used,
     * and the `moe_data_center` resource gives the data center when none is passed. The
     * `moe_data_centers` preferences may hold the host (or base URL) of a data center by its name.
     */
    public class Builder @JvmOverloads constructor(
        internal val application: Application,
        appId: String = "",
        dataCenter: DataCenter? = null,
    ) {
        internal val initConfig: InitConfig = InitConfig(
            appId.ifBlank { stringResource(application, "moe_app_id") },
            (dataCenter?.value ?: stringResource(application, "moe_data_center")).ifBlank { "dc1" }
        )

        init {
            // A data center's host may be set on the device (the data center settings); a builder's
            // own network request config still comes first.
            application.getSharedPreferences(DATA_CENTER_SETTINGS, Context.MODE_PRIVATE)
                .getString(initConfig.dataCenter, null)?.takeIf { it.isNotBlank() }?.let { host ->
                    initConfig.networkRequestConfig = NetworkRequestConfig(domainConfig = DomainConfig(host))
                }
        }

        fun configureNotificationMetaData(config: NotificationConfig): Builder {
            initConfig.push = config
            return this
        }

        fun configureLogs(config: LogConfig): Builder {
            initConfig.log = config
            return this
        }

        fun configureNetworkRequest(config: NetworkRequestConfig): Builder {
            initConfig.networkRequestConfig = config
            return this
        }

        private companion object {
            const val DATA_CENTER_SETTINGS = "moe_data_centers"

            fun stringResource(application: Application, name: String): String {
                val id = application.resources.getIdentifier(name, "string", application.packageName)
                return if (id == 0) "" else application.getString(id)
            }
        }
    }

    private fun initialise(isDefault: Boolean): SdkInstance? {
        val application = builder.application
        val initConfig = builder.initConfig
        if (initConfig.appId.isBlank()) {
            Logger.e("Core_MoEngage initialise() : App-id not passed, cannot initialise the SDK.")
            return null
        }
        GlobalState.isDebugBuild = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val sdkInstance = SdkInstance(InstanceMeta(initConfig.appId, false), initConfig)
        if (!SdkInstanceManager.addInstance(sdkInstance, isDefault)) {
            Logger.w("Core_MoEngage initialise() : Instance for app id ${initConfig.appId} already initialised.")
            return null
        }
        InAppModuleManager.initialiseModule(application, sdkInstance)
        if (isDefault) {
            GlobalAppStateNotifier.addObserver(GlobalPushBaseStateObserver(application))
            GlobalAppStateNotifier.addObserver(GlobalFcmStateObserver(application))
            synchronized(GlobalInAppStateObserver) {
                if (!GlobalInAppStateObserver.isInitialized) {
                    val inAppObserver = GlobalInAppStateObserver()
                    GlobalAppStateNotifier.addObserver(inAppObserver)
                    GlobalActivityStateNotifier.addObserver(inAppObserver)
                    GlobalInAppStateObserver.isInitialized = true
                }
            }
            // Crashes of the SDK's threads are recorded; the handler before passes every crash on.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (previousHandler !is CrashExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler(CrashExceptionHandler(application, previousHandler))
            }
        }
        // The push, FCM and campaigns core modules observe the instance's states.
        PushBaseStateObserver.stateObserverCache.getOrPut(sdkInstance.instanceMeta.instanceId) { PushBaseStateObserver(application, sdkInstance) }
        FcmStateObserver.stateObserverCache.getOrPut(sdkInstance.instanceMeta.instanceId) { FcmStateObserver(application, sdkInstance) }
        CampaignsCoreManager.handler?.setup(application, sdkInstance)
        // The modules' observers are in, so the activity states are no longer kept for a late one.
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).onModuleSetupCompleted()
        CoreController.getInstance(sdkInstance).onInitialised(application)
        sdkInstance.logger.print { "Core_MoEngage initialise() : SDK initialised, $initConfig" }
        return sdkInstance
    }

    public companion object {

        @JvmStatic
        fun initialiseDefaultInstance(builder: Builder) {
            MoEngage(builder).initialise(true)
        }

        @JvmStatic
        fun initialise(builder: Builder) {
            MoEngage(builder).initialise(SdkInstanceManager.defaultInstance == null)
        }
    }
}
