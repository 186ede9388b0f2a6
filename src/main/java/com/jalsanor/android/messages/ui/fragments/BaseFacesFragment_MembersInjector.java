/*
 * Static setters that write the injected preferences and API service directly into a
 * BaseFacesFragment's protected fields, replacing any previous values.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class BaseFacesFragment_MembersInjector {
    public static void injectMPreferences(BaseFacesFragment instance, ApplicationPreferences mPreferences) {
        instance.mPreferences = mPreferences;
    }

    public static void injectApiService(BaseFacesFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
