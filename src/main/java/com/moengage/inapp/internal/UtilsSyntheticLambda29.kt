/*
 * Creates, on demand, per-SDK-instance objects or log messages, chosen by classId and built from
 * the captured SdkInstance. invoke() returns either a string that reads the instance's id, init
 * config or in-app context, or a new controller, handler, notifier or cache constructed with the
 * instance. Id 6 builds a UserDeletionHandler without it. Id 13 sets up logging: it replaces the
 * global logcat adapter on GlobalLogDispatcher, then builds a Logger around a new per-instance
 * dispatcher with its own adapter. Each adapter is registered only when its build or
 * release-logging condition holds.
 */
package com.moengage.inapp.internal

import androidx.graphics.shapes.isDebugBuild
import com.moengage.platform.internal.thread.executor.NamedThreadFactory
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.analytics.internal.AnalyticsController
import com.moengage.campaigns.core.internal.ulink.UniversalLinkClickHandler
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.authorization.AuthenticationHandler
import com.moengage.core.internal.data.reports.ReportsHandler
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.activitystate.ActivityStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.internal.state.SdkOperationBlockerManager
import com.moengage.core.internal.user.deletion.UserDeletionHandler
import com.moengage.firebase.internal.FcmController
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.testinapp.TestInAppEventProcessor
import com.moengage.inapp.internal.testinapp.TestInAppHelper
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.adapters.GlobalLogcatAdapter
import com.moengage.platform.internal.logger.adapters.InstanceLogcatAdapter
import com.moengage.platform.internal.logger.dispatchers.GlobalLogDispatcher
import com.moengage.platform.internal.logger.utils.encodeSerializableData
import com.moengage.platform.internal.thread.executor.TaskHandlerImpl

class UtilsSyntheticLambda29 /* synthetic */ constructor(
    val instance: SdkInstance,
    val classId: Int
) : Function0<Any> {

    /**
     * Drops owner and forwards instance and classId unchanged.
     */
    constructor(owner: Any?, instance: SdkInstance, classId: Int) : this(instance, classId)

    override fun invoke(): Any {
        // Ids 0 to 28 are mapped explicitly. Any other value, including a negative one, returns
        // the in-app state-observer setup message.
        return when (classId) {
            // Reads inAppContext from the cache held for this instance when invoke() runs, not
            // when the lambda was constructed.
            0 -> "InApp_11.2.0_Utils logCurrentInAppState() : InApp-Context: " + InAppInstanceProvider.getCacheForInstance(
                instance
            ).inAppContext
            1 -> AnalyticsController(instance)
            2 -> "CAMPAIGNS_CORE_2.2.0_CampaignsCoreStateObserverCompanion setupStateObserver() :" + " setting up campaigns core event listener for instance " + instance.instanceMeta.instanceId
            3 -> UniversalLinkClickHandler(instance)
            4 -> CoreController(instance)
            5 -> ReportsHandler(instance)
            6 -> UserDeletionHandler()
            7 -> AuthenticationHandler(instance)
            8 -> "Core_ReportsManager syncDataForAllInstances() : Triggering" + " sync for instance: " + instance.instanceMeta.instanceId
            9 -> "Core_ReportsManager syncDataForAllInstances() : sync job failed for instance: " + instance.instanceMeta.instanceId
            10 -> "Core_EnvironmentHandler setupEnvironment() : Current Environment: " + instance.initConfig.environmentConfig.environment
            11 -> "Core_InitialisationHandler initialiseSdk() : Max instance count reached, rejecting " + "instance. App-id: " + instance.instanceMeta.instanceId
            // Serializes the whole InitConfig with its kotlinx serializer so the full
            // configuration appears in the log line.
            12 -> "Core_InitialisationHandler initialiseSdk() : InitConfig: " + encodeSerializableData(
                InitConfig.serializer(), instance.initConfig
            )
            13 -> {
                // Swap the global logcat adapter, then build the instance logger with its own logcat adapter.
                val globalDebugBuild = isDebugBuild
                // Holding the GlobalLogDispatcher monitor across remove, replace and add means
                // code that locks the same object never sees both adapters registered, or neither.
                // The nested synchronized blocks re-enter the same monitor, which the JVM allows
                // without blocking.
                synchronized(GlobalLogDispatcher) {
                    val previousGlobalAdapter = GlobalLogDispatcher.logcatAdapter
                    // On first setup there is no previous adapter, so nothing is removed.
                    // Otherwise the old adapter leaves logAdapters before its replacement is
                    // stored, so repeated calls do not accumulate adapters.
                    if (previousGlobalAdapter != null) {
                        synchronized(GlobalLogDispatcher) {
                            GlobalLogDispatcher.logAdapters.remove(previousGlobalAdapter)
                        }
                    }
                    val globalAdapter = GlobalLogcatAdapter(globalDebugBuild)
                    // The new adapter is always stored as logcatAdapter, even in a non-debug build
                    // where it is not placed in logAdapters. This lets a later call find it and
                    // remove it.
                    GlobalLogDispatcher.logcatAdapter = globalAdapter
                    if (globalDebugBuild) {
                        synchronized(GlobalLogDispatcher) {
                            GlobalLogDispatcher.logAdapters.add(globalAdapter)
                        }
                    }
                }
                val instanceId = instance.instanceMeta.instanceId
                // The per-instance dispatcher is keyed by the instance id. The Logger wraps it,
                // and the steps below attach a logcat adapter to it before the Logger is returned.
                val logDispatcher = AutoClearedValue(instanceId, 19)
                val logger = Logger(logDispatcher)
                val instanceDebugBuild = isDebugBuild
                // The integer level from the instance's log config is converted with
                // PlatformLogLevel.fromInt.
                val logLevel = PlatformLogLevel.fromInt(instance.initConfig.log.level)
                val isEnabledForReleaseBuild = instance.initConfig.log.isEnabledForReleaseBuild
                synchronized(logDispatcher) {
                    // Follows the same remove-then-replace pattern as the global adapter, guarded
                    // by the dispatcher's own monitor. binding holds the current adapter, and
                    // viewBindingFactory is cast to the mutable set of active adapters.
                    val previousAdapter = logDispatcher.binding as InstanceLogcatAdapter?
                    if (previousAdapter != null) {
                        synchronized(logDispatcher) {
                            (logDispatcher.viewBindingFactory as MutableSet<Any?>).remove(previousAdapter)
                        }
                    }
                    val instanceAdapter = InstanceLogcatAdapter(logLevel, instanceDebugBuild, isEnabledForReleaseBuild)
                    logDispatcher.binding = instanceAdapter
                    // The adapter joins the active set in a debug build or when release logging is
                    // enabled. For example, in a release build with isEnabledForReleaseBuild
                    // false, the adapter is stored in binding but the set is left unchanged.
                    if (isEnabledForReleaseBuild || instanceDebugBuild) {
                        synchronized(logDispatcher) {
                            (logDispatcher.viewBindingFactory as MutableSet<Any?>).add(instanceAdapter)
                        }
                    }
                }
                // Returns the Logger rather than the adapter, so callers receive a logger whose
                // dispatcher was configured above.
                logger
            }
            // The task handler logs through the instance's own logger and uses a
            // NamedThreadFactory whose pool tag is derived from the instance key.
            14 -> TaskHandlerImpl(
                logger = instance.logger,
                executor = NamedThreadFactory(ThreadUtilsKt.getThreadPoolTag(null, instance.instanceKey)),
            )
            15 -> ActionNotifier(instance)
            16 -> ActivityStateNotifier(instance)
            17 -> AppStateNotifier(instance)
            18 -> SdkTrackingStateNotifier(instance)
            19 -> UserStateNotifier(instance)
            20 -> SdkOperationBlockerManager(instance)
            21 -> FcmController(instance)
            22 -> "FCM_9.2.0_FcmStateObserverCompanion setupStateObserver() : setting up pushKit event listener for instance ${instance.instanceMeta.instanceId}"
            23 -> InAppController(instance)
            24 -> PushToInAppEventTriggerHandler(instance)
            25 -> InAppCache(instance)
            26 -> TestInAppEventProcessor(instance)
            27 -> DeliveryLogger(instance)
            28 -> TestInAppHelper(instance)
            else -> "InApp_11.2.0_InAppStateObserverCompanion setupStateObserver() :" + " setting up core event listener for instance ${instance.instanceMeta.instanceId}"
        }
    }
}
