/*
 * Assigns an ApiService straight into a JJActivityLifecycleCallbacks field, which is reachable
 * because both share a package.
 */
package com.jalsanor.android.messages;

import com.jalsanor.android.messages.api.ApiService;

public final class JJActivityLifecycleCallbacks_MembersInjector {
  public static void injectMApiService(
      final JJActivityLifecycleCallbacks instance, final ApiService mApiService) {
    instance.mApiService = mApiService;
  }
}
