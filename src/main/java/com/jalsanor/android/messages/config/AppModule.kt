/*
 * Dagger module that builds app-wide objects from the Application: the encrypted token store, the
 * remote-config holders, and the OkHttp client. The token store feeds HeaderInterceptor, which the
 * client adds, so every call through that client carries the saved access token unless the request
 * sets its own Authorization. Only the token store, the interceptor and the client are singletons.
 * Every flag holder is built anew on each injection.
 */
package com.jalsanor.android.messages.config

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig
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
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * App-wide settings: the application (from which the app context is provided, see
 * AppModule_ProvidesAppContextFactory), the preferences, the remote-config flags read from them, and
 * the HTTP client that carries the signed-in user's token.
 */
@Module
class AppModule(@JvmField val application: Application) {

    /** The OAuth token lives in its own encrypted preferences file. */
    @Singleton
    @Provides
    fun provideSecPreferences(appContext: Context): SecurePreferences =
        SecurePreferences(appContext, "oauth-token-secure-preferences")

    /**
     * Unscoped, so each injection gets a new LaunchWebApp over the given preferences.
     */
    @Provides
    fun provideShowLaunchWebApp(prefs: ApplicationPreferences): LaunchWebApp = LaunchWebApp(prefs)

    /**
     * Despite the method name, this provides the ShowRevampedHomeScreen flag holder.
     */
    @Provides
    fun provideJalsaNorRemoteConfigVariants(applicationPreferences: ApplicationPreferences): ShowRevampedHomeScreen =
        ShowRevampedHomeScreen(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowModifiedActiveHead(applicationPreferences: ApplicationPreferences): ShowModifiedActiveHead =
        ShowModifiedActiveHead(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowMoreSection(applicationPreferences: ApplicationPreferences): ShowMoreSection =
        ShowMoreSection(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowPaygateVersion(applicationPreferences: ApplicationPreferences): ShowPaygateVersion =
        ShowPaygateVersion(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigShowPostSignUpUpsell(applicationPreferences: ApplicationPreferences): ShowPostSignUpUpsell =
        ShowPostSignUpUpsell(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigSubscriptionMonthly(applicationPreferences: ApplicationPreferences): SubscriptionMonthlyConfig =
        SubscriptionMonthlyConfig(applicationPreferences)

    @Provides
    fun provideJalsaNorRemoteConfigSubscriptionYearly(applicationPreferences: ApplicationPreferences): SubscriptionYearlyConfig =
        SubscriptionYearlyConfig(applicationPreferences)

    /**
     * The search-queries config is built from Gson rather than from the preferences.
     */
    @Provides
    fun provideJalsaNorRemoteSearchQueriesConfig(gson: Gson): JalsaNorRemoteSearchQueriesConfig =
        JalsaNorRemoteSearchQueriesConfig(gson)

    /**
     * One interceptor serves the app. It reads the token on every request, so a token saved later
     * is picked up without rebuilding the client.
     */
    @Singleton
    @Provides
    fun provideHeaderInterceptor(securePrefs: SecurePreferences, appContext: Context): HeaderInterceptor =
        HeaderInterceptor(securePrefs, appContext)

    /**
     * Added as an application interceptor, so it runs once per call, before any redirect or retry.
     * ApiService.uploadFile posts to presigned URLs through this client, so those uploads pass
     * through the interceptor too.
     */
    @Singleton
    @Provides
    fun provideHttpClient(headerInterceptor: HeaderInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(headerInterceptor).build()

    /**
     * Adds the saved access token to every request that names no Authorization of its own.
     */
    class HeaderInterceptor(val securePreferences: SecurePreferences, val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val token = securePreferences.savedToken?.accessToken
            // A request that already names an Authorization header passes untouched, and so does
            // every request while no token is saved.
            if (token == null || request.header("Authorization") != null) {
                return chain.proceed(request)
            }
            // The header uses the same "Bearer " prefix that ApiService.login builds for the
            // anonymous token.
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }
    }
}
