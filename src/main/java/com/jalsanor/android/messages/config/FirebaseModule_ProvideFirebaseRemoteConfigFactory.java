/*
 * Supplies a FirebaseRemoteConfig. get() takes FirebaseRemoteConfigSettings from settingsProvider
 * and passes them to FirebaseModule.provideFirebaseRemoteConfig through the static helper, which
 * throws if the module returns null. The settings are resolved again on every get(), and nothing
 * is cached here.
 */
package com.jalsanor.android.messages.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
    public final FirebaseModule module;

    public final Provider<FirebaseRemoteConfigSettings> settingsProvider;

    public FirebaseModule_ProvideFirebaseRemoteConfigFactory(FirebaseModule module,
            Provider<FirebaseRemoteConfigSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public FirebaseRemoteConfig get() {
        // Settings come first, so a failure to build them stops get() before the module method is
        // called.
        return provideFirebaseRemoteConfig(module, settingsProvider.get());
    }

    public static FirebaseModule_ProvideFirebaseRemoteConfigFactory create(FirebaseModule module,
            Provider<FirebaseRemoteConfigSettings> settingsProvider) {
        return new FirebaseModule_ProvideFirebaseRemoteConfigFactory(module, settingsProvider);
    }

    public static FirebaseRemoteConfig provideFirebaseRemoteConfig(FirebaseModule instance,
            FirebaseRemoteConfigSettings settings) {
        // A null FirebaseRemoteConfig from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfig(settings));
    }
}
