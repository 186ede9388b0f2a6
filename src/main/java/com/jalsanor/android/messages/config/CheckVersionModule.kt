/*
 * Supplies the activity lifecycle callback for version checks, built from the API service and
 * Crashlytics.
 */
package com.jalsanor.android.messages.config

import android.app.Application

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.api.ApiService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Module responsible for providing dependencies related with version checks.
 */
@Module
class CheckVersionModule {

    @Singleton
    @Provides
    fun provideCheckVersionLifecycleCallback(
        apiService: ApiService,
        firebaseCrashlytics: FirebaseCrashlytics
    ): Application.ActivityLifecycleCallbacks {
        return CheckVersionLifecycleCallback(apiService, firebaseCrashlytics)
    }
}
