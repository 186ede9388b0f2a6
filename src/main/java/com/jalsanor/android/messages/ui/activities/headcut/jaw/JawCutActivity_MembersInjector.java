/*
 * Assigns the ApiService dependency directly to the activity's mApiService field, so that field
 * cannot be private.
 */
package com.jalsanor.android.messages.ui.activities.headcut.jaw;

import com.jalsanor.android.messages.api.ApiService;

public final class JawCutActivity_MembersInjector {
  public static void injectMApiService(JawCutActivity instance, ApiService mApiService) {
    instance.mApiService = mApiService;
  }
}
