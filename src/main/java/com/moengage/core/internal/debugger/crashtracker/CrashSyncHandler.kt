/*
 * Uploads the crash records stored for one SDK instance. syncPendingCrashLogsAsync queues a job on
 * the instance's task handler. That job reads the unsynced crashes from the repository and sends
 * each one as a single "meta" log entry built by getCrashLogData. A crash is marked synced only
 * after a NetworkResult.Success, so failed uploads stay pending for the next call. Errors are
 * logged and not rethrown.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import android.os.Build
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import com.moengage.platform.internal.thread.executor.Job
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class CrashSyncHandler(val context: Context, val sdkInstance: SdkInstance) {

    internal fun syncPendingCrashLogsAsync() {
        try {
            sdkInstance.logger.print { "${TAG}syncPendingCrashLogsAsync() : Schedule crash sync task" }
            // The work runs on the instance's task handler rather than on the calling thread.
            sdkInstance.taskHandler.execute(
                Job("TAG_SYNC_CRASH_LOG", true) {
                    syncPendingCrashLogs()
                },
            )
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "${TAG}syncPendingCrashLogsAsync() : " }
        }
    }

    private fun syncPendingCrashLogs() {
        try {
            sdkInstance.logger.print { "${TAG}syncPendingCrashLogs(): Syncing Crash Information" }
            val store = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // A null result from the store is treated as having no pending crashes.
            val crashList = store.getNotSyncedCrashList() ?: emptyList()

            crashList.forEach { crashData ->
                sdkInstance.logger.print { "${TAG}syncPendingCrashLogs(): Will sync crash: $crashData" }
                // Each crash is sent in its own request.
                val response = store.syncCrashLogs(getCrashLogData(crashData.crashId, crashData.crashTime))
                // Any result other than Success leaves the crash unsynced so that a later call
                // retries it.
                if (response is NetworkResult.Success) {
                    store.markCrashSynced(crashData.crashId)
                    sdkInstance.logger.print { "${TAG}syncPendingCrashLogs(): Crash sync completed." }
                } else {
                    sdkInstance.logger.print(PlatformLogLevel.ERROR) { "${TAG}syncPendingCrashLogs(): Crash sync failed." }
                }
            }
            sdkInstance.logger.print { "${TAG}syncPendingCrashLogs(): Syncing crash information complete" }
        } catch (e: Throwable) {
            // An exception here stops the loop. Crashes already marked synced stay marked, and the
            // rest wait for a later call.
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "${TAG}syncPendingCrashLogs(): " }
        }
    }

    /**
     * This holds the handler provider and the payload builder.
     */
    companion object {

        // hands out the crash sync handler for an SDK instance
        val provider = CrashSyncHandlerProvider()

        /**
         * Builds the payload from the stored crash id and time plus device fields. appState is
         * read when the payload is built, so it reflects sync time, not crash time. A null crashId
         * becomes a JSON null.
         */
        internal fun getCrashLogData(crashId: String?, crashTime: String): List<LogData> {
            val logData = JsonObject(
                mapOf(
                    "crashId" to JsonPrimitive(crashId),
                    "crashTime" to JsonPrimitive(crashTime),
                    "manufacturer" to JsonPrimitive(Build.MANUFACTURER),
                    "model" to JsonPrimitive(Build.MODEL),
                    "appState" to JsonPrimitive(if (GlobalState.isForeground) "foreground" else "background"),
                ),
            ).toString()
            // The payload always goes out as a single LogData entry tagged "meta".
            return listOf(
                LogData(
                    "meta",
                    logData,
                ),
            )
        }

        private const val TAG = "CORE_CrashSyncHandler"
    }
}
