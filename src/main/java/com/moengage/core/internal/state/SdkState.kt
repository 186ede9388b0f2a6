package com.moengage.core.internal.state

import com.moengage.core.internal.model.SdkInstance

/**
 * Whether the instance may track what the user does: the app is enabled in the server's settings.
 */
internal fun isUserActivityAllowed(sdkInstance: SdkInstance): Boolean = sdkInstance.remoteConfig.isAppEnabled
