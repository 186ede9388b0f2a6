/*
 * Supplies Firebase analytics, crash reporting and remote config to the Dagger graph, each as a
 * singleton. Remote config depends on the settings object from the provider above it, so Dagger
 * builds the settings first and then applies them to the shared instance.
 */
package com.jalsanor.android.messages.config

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Firebase analytics, crash reporting and remote config for the graph.
 */
@Module
class FirebaseModule {

    @Singleton
    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Singleton
    @Provides
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * A builder with no setters called leaves every setting at the library's defaults.
     */
    @Singleton
    @Provides
    fun provideFirebaseRemoteConfigSettings(): FirebaseRemoteConfigSettings =
        FirebaseRemoteConfigSettings.Builder().build()

    @Singleton
    @Provides
    fun provideFirebaseRemoteConfig(settings: FirebaseRemoteConfigSettings): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The settings are applied asynchronously and the returned Task is not kept, so the
        // instance is returned without waiting for that call to finish.
        remoteConfig.setConfigSettingsAsync(settings)
        return remoteConfig
    }
}
