package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

/**
 * Hands out the core objects of each SDK instance, one of each per instance id.
 */
internal object CoreInstanceProvider {

    internal fun getControllerForInstance(sdkInstance: SdkInstance): CoreController =
        CoreController.getInstance(sdkInstance)
}
