/*
 * Offers a single static helper that gets an Application.ActivityLifecycleCallbacks from
 * CheckVersionModule, passing it an ApiService and FirebaseCrashlytics. It throws a
 * NullPointerException if the module returns null. The class is abstract and holds no state.
 */
package com.jalsanor.android.messages.config;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CheckVersionModule_ProvideCheckVersionLifecycleCallbackFactory implements Factory<Application.ActivityLifecycleCallbacks> {
  public static Application.ActivityLifecycleCallbacks provideCheckVersionLifecycleCallback(
      CheckVersionModule instance, ApiService apiService, FirebaseCrashlytics crashlytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckVersionLifecycleCallback(apiService, crashlytics));
  }
}
