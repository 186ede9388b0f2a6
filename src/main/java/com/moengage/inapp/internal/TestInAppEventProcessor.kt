package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData

/**
 * Keeps the events of the running test in-app session until they are sent.
 */
internal class TestInAppEventProcessor(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_TestInAppEventProcessor"

    /**
     * Without a running test in-app session the event is dropped.
     */
    fun trackTestInAppEvent(data: TestInAppEventTrackingData) {
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        if (cache.testInAppMeta == null) {
            sdkInstance.logger.print { "$tag trackTestInAppEvent() : no test in-app session, dropped: $data" }
            return
        }
        sdkInstance.logger.print { "$tag trackTestInAppEvent() : $data" }
        cache.testInAppEvents.add(data)
    }
}

