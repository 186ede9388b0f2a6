/*
 * Dagger module whose single provider turns the stored environment override string into a
 * JalsanorEnvironmentDetails. Known names pick a fixed environment; any other value builds a
 * custom one from separately stored URLs.
 */
package com.jalsanor.android.messages.config

import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.app.data.network.url.JalsanorEnvironment
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import dagger.Module
import dagger.Provides

/**
 * Picks the servers the app talks to: production, unless the debug override in the preferences
 * names another environment or gives custom URLs.
 */
@Module
class EnvironmentModule {

    /**
     * Unscoped, so Dagger calls this again for each injection, and each call reads the preferences
     * as they are then.
     */
    @Provides
    fun provideEnvironmentDetails(applicationPreferences: ApplicationPreferences): JalsanorEnvironmentDetails {
        // A missing key reads as "PRODUCTION", so a fresh install gets production.
        val string = applicationPreferences.prefs.getString("PREFS_ENVIRONMENT_OVERRIDE", "PRODUCTION")
        val prefs = applicationPreferences.prefs
        // Any unrecognized name falls to Custom, where each missing URL becomes empty and the last
        // URL is the first plus "/view/make" (base "B" gives "B/view/make").
        val environment: JalsanorEnvironment = when (string) {
            "QA" -> JalsanorEnvironment.Qa
            "INTEGRATION" -> JalsanorEnvironment.Integration
            "STAGING" -> JalsanorEnvironment.Staging
            "PRODUCTION" -> JalsanorEnvironment.Production
            else -> JalsanorEnvironment.Custom(
                prefs.getString("PREFS_JALSANOR_URL", "")!!,
                prefs.getString("PREFS_MESSAGES_URL", "")!!,
                prefs.getString("PREFS_WEBSITE_URL", "")!!,
                prefs.getString("PREFS_SEARCH_URL", "")!!,
                prefs.getString("PREFS_CDN_URL", "")!!,
                prefs.getString("PREFS_PROXY_URL", "")!!,
                prefs.getString("PREFS_CONTENTFUL_PROXY_URL", "")!!,
                prefs.getString("PREFS_JALSANOR_URL", "") + "/view/make"
            )
        }
        return JalsanorEnvironmentDetails(environment)
    }
}
