package com.moengage.core.internal.notifier.appstate;

/**
 * Defines possible app states that asserts the user has an active session and application has been
 * opened or closed by the user.
 */
public enum AppState {

	/** Represents that the application has an active session. */
	APP_FOREGROUND,

	/** Represents that the user has closed the application. */
	APP_BACKGROUND
}
