package com.jalsanor.app.data.network.url

/**
 * The servers the app talks to. The fixed environments carry their hosts in
 * JalsanorEnvironmentDetails; Custom takes every URL from the debug override in the preferences.
 */
sealed class JalsanorEnvironment {

    object Production : JalsanorEnvironment()

    object Integration : JalsanorEnvironment()

    object Qa : JalsanorEnvironment()

    object Staging : JalsanorEnvironment()

    data class Custom(
        @JvmField val jalsanorUrl: String,
        @JvmField val messagesUrl: String,
        @JvmField val websiteUrl: String,
        @JvmField val searchUrl: String,
        @JvmField val cdnUrl: String,
        @JvmField val algoliaProxyUrl: String,
        @JvmField val contentfulProxyUrl: String,
        @JvmField val makeViewURL: String
    ) : JalsanorEnvironment()
}
