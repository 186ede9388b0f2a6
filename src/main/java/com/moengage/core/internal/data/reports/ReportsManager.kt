package com.moengage.core.internal.data.reports

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance

/**
 * Turns the stored data points into batches (each carrying the user identity of the moment it
 * was made) and sends the batches to the server.
 */
internal object ReportsManager {

    private const val TAG = "Core_ReportsManager"

    /**
     * Puts the data points stored so far into a batch under the current identity.
     */
    fun batchData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.print { "$TAG batchData() : " }
        CoreInstanceProvider.getControllerForInstance(sdkInstance).batchData(context.applicationContext)
    }

    /**
     * Batches the stored data points and sends every batch, on the instance's task handler when
     * [isAsync].
     */
    fun batchAndSyncData(context: Context, sdkInstance: SdkInstance, triggerPoint: ReportSyncTriggerPoint, isAsync: Boolean) {
        sdkInstance.logger.print { "$TAG batchAndSyncData() : isAsync: $isAsync, trigger: $triggerPoint" }
        val appContext = context.applicationContext
        val sync = Runnable { CoreInstanceProvider.getControllerForInstance(sdkInstance).syncData(appContext) }
        if (isAsync) sdkInstance.taskHandler.executeRunnable(sync) else sync.run()
    }

    /**
     * Batches the stored data points now and, when [isSyncRequired], sends the batches on the
     * instance's task handler.
     */
    fun createBatchAndAsyncServerSync(
        context: Context,
        sdkInstance: SdkInstance,
        triggerPoint: ReportSyncTriggerPoint,
        isSyncRequired: Boolean
    ) {
        sdkInstance.logger.print { "$TAG createBatchAndAsyncServerSync() : trigger: $triggerPoint, sync: $isSyncRequired" }
        batchData(context, sdkInstance)
        if (isSyncRequired) batchAndSyncData(context, sdkInstance, triggerPoint, true)
    }
}
