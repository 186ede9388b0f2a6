/*
 * Records crashes that happen on the SDK's own threads and then always passes every crash on to
 * the handler that was installed before. uncaughtException filters by thread name, and
 * processException(threadName) picks the matching SDK instance. When the name carries no instance
 * key, it picks all instances instead. processException(sdkInstance) checks the remote
 * crash-tracker flag, has saveCrashLogs store the trace unless a copy already exists, and then
 * asks CrashSyncHandler to upload pending crashes. Each step catches its own Throwable, so a
 * failure for one instance does not stop the others.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel

/**
 * When originalThreadExceptionHandler is null, nothing is chained after this handler runs.
 */
class CrashExceptionHandler(
    val context: Context,
    val originalThreadExceptionHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Logger.print { "${TAG}uncaughtException() : Thread: ${thread.name}" }
            // Crashes on threads without this name prefix are not recorded, but they still reach
            // the previous handler below.
            if (thread.name.startsWith("MoEngage")) {
                Logger.print { "${TAG}uncaughtException() : SDK thread crash" }
                processException(thread.name, throwable)
            }
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) { "${TAG}uncaughtException() : " }
        } finally {
            // This runs in finally so that the previous handler receives every crash, even when
            // recording it throws.
            originalThreadExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    fun processException(threadName: String, throwable: Throwable) {
        try {
            Logger.print { "${TAG}processException(): Thread: $threadName" }
            // For a name like "X-Instance-key", splitting on "-" gives "key" at index 2. A name
            // with "Instance" but fewer than three parts throws here, and the catch below logs it.
            val instanceId =
                if (threadName.contains("Instance")) threadName.split("-")[2] else null
            // Only the first instance whose key matches is processed. If no key matches, nothing
            // is saved.
            if (instanceId != null) {
                // find instance for existing thread
                SdkInstanceManager.getAllInstances()
                    .asSequence()
                    .find { instance ->
                        instance.value.instanceKey == instanceId
                    }?.let { instance ->
                        processException(instance.value, throwable)
                    }
            } else {
                // not able to find the source instance of the crash
                // process the crash for all instances
                SdkInstanceManager.getAllInstances().forEach { instance ->
                    processException(instance.value, throwable)
                }
            }
        } catch (e: Throwable) {
            // Errors are only logged, so the caller's finally still chains the crash.
            Logger.print(PlatformLogLevel.ERROR, e) { "${TAG}processException() : " }
        }
    }

    /**
     * Process the crash for the given instance
     * store the information and trigger crash sync if required
     */
    fun processException(sdkInstance: SdkInstance, throwable: Throwable) {
        try {
            sdkInstance.logger.print { "${TAG}processException() : " }
            // When crash tracking is disabled in this instance's remote config, the crash is
            // neither saved nor synced.
            if (!sdkInstance.remoteConfig.crashTrackerConfig.status) {
                sdkInstance.logger.print { "${TAG}processException() : Crash processing is disabled." }
                return
            }
            // save crash logs into DB
            saveCrashLogs(sdkInstance, throwable)
            // sync pending crash logs
            CrashSyncHandler.provider.getInstance(context, sdkInstance).syncPendingCrashLogsAsync()
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "${TAG}processException() : " }
        }
    }

    /**
     * Save the crash trace into the database
     * unless it has already been synced or saved
     */
    fun saveCrashLogs(sdkInstance: SdkInstance, throwable: Throwable) {
        try {
            sdkInstance.logger.print { "${TAG}saveCrashLogs() : " }
            val store = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // Synced crashes are looked up by the SHA-256 of the stack trace text, while
            // saved-but-unsynced ones are looked up by the raw trace text.
            val isCrashPresent =
                store.isCrashSynced(CoreUtils.getSha256ForString(throwable.stackTraceToString())) ||
                    store.isCrashDataSaved(throwable.stackTraceToString())
            // A trace that is already synced or already saved is skipped, so repeated crashes are
            // stored once.
            if (!isCrashPresent) {
                store.saveCrashTrace(throwable)
            } else {
                sdkInstance.logger.print { "${TAG}saveCrashLogs() : Crash already exists, will not save crash." }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "${TAG}saveCrashLogs() : " }
        }
    }

    private companion object {
        const val TAG = "CORE_CrashExceptionHandler"
    }
}
