package com.moengage.core.internal.notifier.sdkstate;

/**
 * @hide
 */
public enum SdkTrackingState {
	/**
	 * These values reach observers inside SdkTrackingStateData along with a parameter map.
	 */
	SDK_ENABLED,

	SDK_DISABLED,

	DATA_TRACKING_OPTED_OUT,

	DATA_TRACKING_OPTED_IN,

	SDK_INITIALISED,

	SDK_DE_INITIALISED,

	SDK_ENVIRONMENT_SWITCHED,

	SDK_REMOTE_CONFIG_SYNCED,

	SDK_STORAGE_STATE_CHANGED,

	SETUP_SDK_FOR_BACKGROUND_MODE,
}
