package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.SyncType

/**
 * Sends the events of the running test in-app session; they go with the meta sync, as its test
 * data.
 */
internal class TestInAppHelper(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_TestInAppHelper"

    fun batchAndSyncData(context: Context) {
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        if (cache.testInAppMeta == null || cache.testInAppEvents.isEmpty()) {
            sdkInstance.logger.print { "$tag batchAndSyncData() : no test in-app events" }
            return
        }
        sdkInstance.logger.print { "$tag batchAndSyncData() : ${cache.testInAppEvents.size} events" }
        val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
        controller.metaSyncManager.resetMetaSyncStatus()
        controller.syncInAppMeta(context, SyncType.IMMEDIATE, null)
    }
}
