package com.moengage.core.internal.notifier.activitystate;

/**
 * Defines the possible activity states in lifecycle.
 */
public enum ActivityState {

	/** The Activity is being created. */
	CREATED,

	/** The Activity is being started */
	STARTED,

	/** The Activity is now visible to the user */
	RESUMED,

	/** Activity is not visible to the user due to some interruption */
	PAUSED,

	/** Activity is no more visible to the user as new activity is resumed with complete screen coverage. */
	STOPPED,

	/** This state signifies the complete removal of the activity from the device memory */
	DESTROYED,

	/** This state signifies a new intent is received by the activity */
	ON_NEW_INTENT,
}
