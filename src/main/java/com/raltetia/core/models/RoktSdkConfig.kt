/*
 * Holds the SDK's init state, client and session timeouts in milliseconds, and the local and
 * remote feature-flag maps that isFeatureFlagEnabled reads together.
 */
package com.raltetia.core.models

public class RoktSdkConfig {

    /**
     * Volatile, so a state written on one thread is seen by reads on other threads; it starts as
     * INIT_FAILED.
     */
    @Volatile
    public var initState: InitState = InitState.INIT_FAILED
    public var clientTimeoutMilliseconds: Int = 5000
    /**
     * 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    public var clientSessionTimeoutMilliseconds: Int = (30 * 60 * 1000)

    public val localFeatureFlags: Map<String, Boolean> = mutableMapOf(
        Pair(FEATURE_FLAG_TIME_ON_SITE, false),
        Pair(FEATURE_FLAG_SDK_MOBILE_USE_SDK_CACHE, true),
        Pair(FEATURE_FLAG_SDK_MOBILE_USE_TEMP_FONT_CACHE, false)
    )

    public val remoteFeatureFlags: MutableMap<String, Boolean> = mutableMapOf()

    // A locally disabled flag always wins; otherwise the remote value must be true.
    public fun isFeatureFlagEnabled(key: String): Boolean {
        if (localFeatureFlags[key] == false) {
            return false
        } else {
            // A key missing locally gives null, not false, so it falls through to here;
            // mobile-sdk-use-sdk-cache is true locally yet still needs a remote true.
            return remoteFeatureFlags[key] == true
        }
    }

    internal companion object {
        internal const val FEATURE_FLAG_TIME_ON_SITE =
            "time-on-site"
        internal const val FEATURE_FLAG_SDK_MOBILE_USE_SDK_CACHE =
            "mobile-sdk-use-sdk-cache"
        internal const val FEATURE_FLAG_SDK_MOBILE_USE_TEMP_FONT_CACHE =
            "mobile-sdk-use-temporary-font-cache"
    }
}
