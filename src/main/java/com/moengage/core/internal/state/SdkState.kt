package com.moengage.core.internal.state

import com.moengage.core.internal.model.SdkInstance

/**
 * Whether the instance may track what the user does: no operation blocker (suspended account,
 * disabled SDK, unregistered user) holds.
 */
internal fun isUserActivityAllowed(sdkInstance: SdkInstance): Boolean =
    sdkInstance.sdkOperationBlockerManager.isOperational
