/*
 * Sets an activity's mApiService to the given ApiService, reaching the protected field through the
 * shared package.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.api.ApiService;

public final class JawCutActivity_MembersInjector {
  public static void injectMApiService(JawCutActivity instance, ApiService mApiService) {
    instance.mApiService = mApiService;
  }
}
