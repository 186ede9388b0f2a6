/*
 * Builds, for one SdkInstance, whatever value the classId chosen at construction selects: a log
 * message string, a new per-instance component, a thread-pool task handler, or a newly wired
 * Logger. Each invoke call creates a new object or string, so keeping one UtilsLambda29 caches
 * nothing. Strings read instance fields such as the instance id when invoked, not when built.
 * Branch 10 also changes the shared GlobalLogDispatcher, so invoking it swaps the global logcat
 * adapter that all instances share.
 */
package com.moengage.inapp.internal

import com.jalsanor.app.util.AutoClearedValue
import com.moengage.analytics.internal.AnalyticsController
import com.moengage.campaigns.core.internal.ulink.UniversalLinkClickHandler
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.authorization.AuthenticationHandler
import com.moengage.core.internal.data.reports.ReportsHandler
import com.moengage.core.internal.global.GlobalState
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
import com.moengage.platform.internal.thread.executor.NamedThreadFactory
import com.moengage.platform.internal.thread.executor.TaskHandlerImpl
import com.moengage.platform.internal.thread.utils.getThreadPoolTag
import com.moengage.pushbase.internal.NotificationHandler

/**
 * Both fields are fixed at construction. classId alone picks the branch, and instance feeds every
 * branch except 6, which builds a UserDeletionHandler with no arguments.
 */
class UtilsLambda29(
  val instance: SdkInstance,
  val classId: Int,
) : () -> Any? {
  /**
   * The when ends in else, so invoke always returns a non-null value. Any classId outside 0 to 27,
   * negatives included, yields the PushBase state observer message.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any =
    when (classId) {
      0 -> {
      "InApp_11.2.0_Utils logCurrentInAppState() : InApp-Context: ${InAppInstanceProvider.getCacheForInstance(instance).inAppContext}"
    }
      1 -> AnalyticsController(instance)
      2 -> {
      "CAMPAIGNS_CORE_2.2.0_CampaignsCoreStateObserverCompanion setupStateObserver() : setting up campaigns core event " +
      "listener for instance ${instance.instanceMeta.instanceId}"
    }
      3 -> UniversalLinkClickHandler(instance)
      4 -> CoreController(instance)
      5 -> ReportsHandler(instance)
      6 -> UserDeletionHandler()
      7 -> AuthenticationHandler(instance)
      8 -> {
      "Core_ReportsManager syncDataForAllInstances() : Triggering sync for instance: ${instance.instanceMeta.instanceId}"
    }
      9 -> {
      "Core_ReportsManager syncDataForAllInstances() : sync job failed for instance: ${instance.instanceMeta.instanceId}"
    }
      10 -> {
      // Read once so that the adapter's constructor flag and the registration check below agree
      // within this call.
      val isDebugBuild = GlobalState.isDebugBuild
      // Replaces the global logcat adapter; it is only registered for debug builds.
      synchronized(GlobalLogDispatcher) {
        // The old adapter is removed before the new one is installed, so repeated calls never
        // leave two global logcat adapters in logAdapters. The nested synchronized on the same
        // monitor is reentrant on the JVM, so it does not block.
        val previousGlobalAdapter = GlobalLogDispatcher.logcatAdapter
        if (previousGlobalAdapter != null) {
          synchronized(GlobalLogDispatcher) {
            GlobalLogDispatcher.logAdapters.remove(previousGlobalAdapter)
          }
        }
        // Example: with isDebugBuild false, the new adapter is stored in logcatAdapter but not
        // added to logAdapters. A later call still finds it there and removes it, which is
        // harmless because it was never registered.
        val globalAdapter = GlobalLogcatAdapter(isDebugBuild)
        GlobalLogDispatcher.logcatAdapter = globalAdapter
        if (isDebugBuild) {
          synchronized(GlobalLogDispatcher) {
            GlobalLogDispatcher.logAdapters.add(globalAdapter)
          }
        }
      }

      val instanceId = instance.instanceMeta.instanceId

      // The Logger writes through this AutoClearedValue. Below, its binding slot holds the current
      // instance adapter and its viewBindingFactory is treated as the mutable set of registered
      // adapters.
      val logWriter = AutoClearedValue(instanceId, 27)
      val logger = Logger(logWriter)

      val isDebugBuildForInstance = GlobalState.isDebugBuild
      // The level comes from this instance's init config, so two instances can log at different
      // levels through separate adapters.
      val logLevel = PlatformLogLevel.fromInt(instance.initConfig.log.level)
      val isEnabledForReleaseBuild = instance.initConfig.log.isEnabledForReleaseBuild

      // Replaces the instance logcat adapter; it is registered for debug builds or when enabled for release builds.
      synchronized(logWriter) {
        val previousAdapter = logWriter.binding as InstanceLogcatAdapter?
        if (previousAdapter != null) {
          synchronized(logWriter) {
            (logWriter.viewBindingFactory as MutableSet<Any?>).remove(previousAdapter)
          }
        }
        val instanceAdapter = InstanceLogcatAdapter(
          logLevel,
          isDebugBuildForInstance,
          isEnabledForReleaseBuild,
        )
        logWriter.binding = instanceAdapter
        // Example: a release build with isEnabledForReleaseBuild true registers the instance
        // adapter even though the global one stayed unregistered. With both flags false, the
        // adapter is only kept in binding.
        if (isEnabledForReleaseBuild || isDebugBuildForInstance) {
          synchronized(logWriter) {
            (logWriter.viewBindingFactory as MutableSet<Any?>).add(instanceAdapter)
          }
        }
      }

      // The Logger is this branch's result, and the adapter wiring above lives in the logWriter it
      // was built on.
      logger
    }
      11 -> {
      val logger = instance.logger
      // The tag is derived from the instance key, so executors for instances with different keys
      // get differently named threads.
      val threadPoolTag = getThreadPoolTag(null, instance.instanceKey)
      TaskHandlerImpl(logger, NamedThreadFactory(threadPoolTag))
    }
      12 -> ActionNotifier(instance)
      13 -> ActivityStateNotifier(instance)
      14 -> AppStateNotifier(instance)
      15 -> SdkTrackingStateNotifier(instance)
      16 -> UserStateNotifier(instance)
      17 -> SdkOperationBlockerManager(instance)
      18 -> FcmController(instance)
      19 -> {
      "FCM_9.2.0_FcmStateObserverCompanion setupStateObserver() : setting up pushKit event listener for " +
      "instance ${instance.instanceMeta.instanceId}"
    }
      20 -> InAppController(instance)
      21 -> PushToInAppEventTriggerHandler(instance)
      22 -> InAppCache(instance)
      23 -> TestInAppEventProcessor(instance)
      24 -> DeliveryLogger(instance)
      25 -> TestInAppHelper(instance)
      26 -> {
      "InApp_11.2.0_InAppStateObserverCompanion setupStateObserver() : setting up core event listener for " +
      "instance ${instance.instanceMeta.instanceId}"
    }
      27 -> NotificationHandler(instance)
      else -> {
      "PushBase_10.1.0_PushBaseStateObserverCompanion setupStateObserver() : setting up pushKit event listener for " +
      "instance ${instance.instanceMeta.instanceId}"
    }
    }
}
