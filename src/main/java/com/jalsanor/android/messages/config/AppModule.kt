package com.jalsanor.android.messages.config

import android.app.Application
import android.content.Context

import com.jalsanor.android.messages.config.remote.LaunchWebApp
import com.jalsanor.android.messages.config.remote.ShowModifiedActiveHead
import com.jalsanor.android.messages.config.remote.ShowMoreSection
import com.jalsanor.android.messages.config.remote.ShowPaygateVersion
import com.jalsanor.android.messages.config.remote.ShowPostSignUpUpsell
import com.jalsanor.android.messages.config.remote.ShowRevampedHomeScreen
import com.jalsanor.android.messages.config.remote.SubscriptionMonthlyConfig
import com.jalsanor.android.messages.config.remote.SubscriptionYearlyConfig
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.SecurePreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * App-wide bindings. It holds the application, from which the app context and everything built
 * on it are provided (AppModule_ProvidesAppContextFactory, AppModule_ProvideResourcesFactory).
 */
@Module
class AppModule(@JvmField val application: Application) {

    @Singleton
    @Provides
    fun provideSecPreferences(appContext: Context): SecurePreferences =
        SecurePreferences(appContext, "oauth-token-secure-preferences")

    @Provides
    fun provideJalsaNorRemoteConfigVariants(applicationPreferences: ApplicationPreferences) =
        ShowRevampedHomeScreen(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowModifiedActiveHead(applicationPreferences: ApplicationPreferences) =
        ShowModifiedActiveHead(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowMoreSection(applicationPreferences: ApplicationPreferences) =
        ShowMoreSection(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowPaygateVersion(applicationPreferences: ApplicationPreferences) =
        ShowPaygateVersion(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowPostSignUpUpsell(applicationPreferences: ApplicationPreferences) =
        ShowPostSignUpUpsell(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigSubscriptionMonthly(applicationPreferences: ApplicationPreferences) =
        SubscriptionMonthlyConfig(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigSubscriptionYearly(applicationPreferences: ApplicationPreferences) =
        SubscriptionYearlyConfig(applicationPreferences)

    @Provides
    fun provideShowLaunchWebApp(prefs: ApplicationPreferences) = LaunchWebApp(prefs)
}
