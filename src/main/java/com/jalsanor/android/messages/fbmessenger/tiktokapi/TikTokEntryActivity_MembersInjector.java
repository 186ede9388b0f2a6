/*
 * Injects TikTokEntryActivity by writing the given ApplicationPreferences straight into its
 * mApplicationPreferences field.
 */
package com.jalsanor.android.messages.fbmessenger.tiktokapi;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public abstract class TikTokEntryActivity_MembersInjector {
	public static void injectMApplicationPreferences(TikTokEntryActivity instance, ApplicationPreferences mApplicationPreferences) {
		instance.mApplicationPreferences = mApplicationPreferences;
	}
}
