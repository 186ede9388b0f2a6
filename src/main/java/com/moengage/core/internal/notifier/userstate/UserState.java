package com.moengage.core.internal.notifier.userstate;

/**
 * @hide
 */
public enum UserState {
	/**
	 * Logout, deletion and unregistration have separate start and completion values, so observers
	 * can act before and after each.
	 */
	LOGOUT_STARTED,
	LOGOUT_COMPLETED,
	USER_DELETION_STARTED,
	USER_DELETION_COMPLETED,
	USER_REGISTERED,
	USER_UN_REGISTRATION_STARTED,
	USER_UN_REGISTERED,
	SESSION_CHANGED,
	USER_IDENTITY_SET,
	USER_IDENTITY_UPDATED,
	USER_UNIQUE_ID_SET,
}
