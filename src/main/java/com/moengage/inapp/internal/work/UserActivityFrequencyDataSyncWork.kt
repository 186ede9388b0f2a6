/*
 * Runs as a WorkManager worker that uploads one SDK instance's locally stored device-level
 * frequency-capping data. It reads an instance id from the work input and resolves the matching
 * SDK instance and in-app repository. It stops early when frequency-capping settings are absent or
 * the built JSON is not worth syncing, and otherwise hands the JSON to the repository sync. Every
 * return, including the catch block, is Result.success(), so WorkManager never retries a run.
 */
package com.moengage.inapp.internal.work

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.moengage.core.LogLevel
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.shouldSyncFrequencyCappingData
import com.moengage.inapp.internal.toCurrentUserFrequencyDataAsJson
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.Logger

/**
 * Keeps the class from being removed or renamed by code shrinking, because WorkManager creates
 * workers from their class name by reflection.
 */
@Keep
internal class UserActivityFrequencyDataSyncWork(
    context: Context,
    private val parameters: WorkerParameters
) : Worker(context, parameters) {

    /**
     * Prefix put at the start of every log message this worker writes.
     */
    private val tag = "InApp_11.2.0_UserActivityFrequencyDataSyncWork"

    override fun doWork(): Result {
        try {
            Logger.print { "$tag doWork() : will sync frequency capping user activity data" }

            // Whoever schedules this work must put the instance id in the input data under
            // "moe_app_id".
            val instanceId = parameters.inputData
                .getString("moe_app_id")
                ?: return Result.success().also {
                    Logger.print(LogLevel.ERROR) { "$tag doWork() : Cannot sync, instance id not found, aborting" }
                }

            // Returns null when no SDK instance has been set up for this id in the current
            // process, for example after a cold start before initialisation.
            val sdkInstance = SdkInstanceManager.getInstanceForAppId(instanceId)
                ?: return Result.success().also {
                    Logger.print(LogLevel.ERROR) { "$tag doWork() : Cannot sync, instance $instanceId not initialised, aborting" }
                }

            val logger = InAppInstanceProvider.deliveryLoggerProvider
            // The repository is looked up per instance, so each app id reads and syncs its own
            // stored data.
            val repository = InAppInstanceProvider.getRepositoryForInstance(applicationContext, sdkInstance)
            val localRepository = repository.localRepository

            // check if frequency capping settings are present
            if (localRepository.getFrequencyCappingSettings() == null) {
                sdkInstance.logger.log {
                    "$tag doWork(): Frequency capping settings disabled"
                }
                return Result.success()
            }

            // get current data
            val json = toCurrentUserFrequencyDataAsJson(
                applicationContext,
                sdkInstance,
                localRepository.fetchStoredFrequencyCappingDeviceLevelData()
            )

            // check if data should be synced
            if (!shouldSyncFrequencyCappingData(json)) {
                sdkInstance.logger.log {
                    "$tag doWork(): Frequency capping settings disabled or no data to sync, aborting sync"
                }
                return Result.success()
            }
            repository.syncDeviceLevelFrequencyData(applicationContext, json)
            sdkInstance.logger.log {
                "$tag doWork(): Sync completed successfully."
            }
            return Result.success()
        } catch (t: Throwable) {
            // Catching Throwable also covers Errors, and the failure is logged with an empty
            // extra-data list.
            Logger.record(PlatformLogLevel.ERROR, t, { emptyList() }, { "$tag doWork(): " })
            // the work always reports success
            return Result.success()
        }
    }
}
