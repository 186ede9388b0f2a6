package com.moengage.core.internal.model

import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.remoteconfig.RemoteConfig
import com.moengage.core.internal.state.SdkOperationBlockerManager
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.adapters.InstanceLogcatAdapter
import com.moengage.platform.internal.logger.dispatchers.InstanceLogDispatcher
import com.moengage.platform.internal.model.InstanceMeta
import com.moengage.platform.internal.thread.executor.NamedThreadFactory
import com.moengage.platform.internal.thread.executor.TaskHandlerImpl
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt

/**
 * One initialised SDK instance: its identity, its configuration, the remote configuration last
 * synced, and the logger and task handler every module of the instance uses.
 */
public class SdkInstance(
    val instanceMeta: InstanceMeta,
    val initConfig: InitConfig,
) {
    @Volatile
    var remoteConfig: RemoteConfig = RemoteConfig.defaultConfig()

    /**
     * Key the instance's threads and stores are named by.
     */
    val instanceKey: String
        get() = instanceMeta.instanceId

    val logger: Logger by lazy {
        val dispatcher = InstanceLogDispatcher(instanceMeta.instanceId)
        val isEnabledForReleaseBuild = initConfig.log.isEnabledForReleaseBuild
        val isDebugBuild = GlobalState.isDebugBuild
        // Registered for debug builds, or for release builds when enabled there.
        if (isEnabledForReleaseBuild || isDebugBuild) {
            dispatcher.logAdapters.add(
                InstanceLogcatAdapter(
                    PlatformLogLevel.fromInt(initConfig.log.level),
                    isDebugBuild,
                    isEnabledForReleaseBuild
                )
            )
        }
        Logger(dispatcher)
    }

    internal val taskHandler: TaskHandlerImpl by lazy {
        TaskHandlerImpl(logger, NamedThreadFactory(ThreadUtilsKt.getThreadPoolTag(null, instanceKey)))
    }

    /**
     * Whether the instance may process work, from the blockers active now.
     */
    internal val sdkOperationBlockerManager: SdkOperationBlockerManager by lazy {
        SdkOperationBlockerManager(this)
    }

    override fun toString(): String {
        return "SdkInstance(instanceMeta=$instanceMeta, initConfig=$initConfig)"
    }
}
