/*
 * Assigns the given ApiService to the activity's mApiService field.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.api.ApiService;

public final class PositionHeadActivity_MembersInjector {
	public static void injectMApiService(
		PositionHeadActivity activity,
		ApiService apiService
	) {
		activity.mApiService = apiService;
	}
}
