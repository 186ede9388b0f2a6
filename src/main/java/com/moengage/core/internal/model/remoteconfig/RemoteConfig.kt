package com.moengage.core.internal.model.remoteconfig

/**
 * Settings the SDK's server sends for an application; [defaultConfig] holds them until the first
 * sync.
 */
public class RemoteConfig(
    val isAppEnabled: Boolean,
    val isInAppEnabled: Boolean,
    val syncInterval: Long,
    val dataTrackingConfig: RemoteDataTrackingConfig = RemoteDataTrackingConfig(),
    val crashTrackerConfig: CrashTrackerConfig = CrashTrackerConfig(0L, true),
) {
    companion object {
        fun defaultConfig(): RemoteConfig = RemoteConfig(
            isAppEnabled = true,
            isInAppEnabled = true,
            syncInterval = 3_600_000L,
        )
    }
}
