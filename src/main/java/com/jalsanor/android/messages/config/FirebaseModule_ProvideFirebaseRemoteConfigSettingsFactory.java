/*
 * Supplies FirebaseRemoteConfigSettings straight from FirebaseModule with no other input. This is
 * the type FirebaseModule_ProvideFirebaseRemoteConfigFactory reads through settingsProvider.
 */
package com.jalsanor.android.messages.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory implements Factory<FirebaseRemoteConfigSettings> {
  public final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    return provideFirebaseRemoteConfigSettings(module);
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory create(
      FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory(module);
  }

  public static FirebaseRemoteConfigSettings provideFirebaseRemoteConfigSettings(
      FirebaseModule instance) {
    // A null from the module throws a NullPointerException here, so a remote config is never built
    // from null settings by this path.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfigSettings());
  }
}
