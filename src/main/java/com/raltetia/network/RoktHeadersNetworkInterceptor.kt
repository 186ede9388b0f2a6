/*
 * Adds JSON content-type headers and SDK, OS, device, app and locale headers to each outgoing
 * request, taking the values from PartnerAppConfig and the locale given at construction, then
 * passes the new request down the chain.
 */
package com.raltetia.network

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import okhttp3.Interceptor
import okhttp3.Response

internal class RoktHeadersNetworkInterceptor(
    private val appConfig: PartnerAppConfig,
    private val locale: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // addHeader appends, so headers of the same name already on the original request are kept
        // alongside these.
        val request = with(original.newBuilder()) {
            addHeader("Accept", "application/json")
            addHeader("Content-Type", "application/json")
            addHeader("rokt-sdk-version", appConfig.roktSdkVersion.trimReleaseCandidateSuffix())
            addHeader("rokt-layout-schema-version", appConfig.dcuiVersion)
            addHeader("rokt-os-type", "Android")
            addHeader("rokt-os-version", appConfig.osVersion)
            // OkHttp rejects header values containing non-ASCII characters, so the device name and
            // app version are run through stripNonAscii first.
            addHeader("rokt-device-model", Utils.run { appConfig.deviceName.stripNonAscii() })
            addHeader("rokt-package-name", appConfig.clientPackageName)
            addHeader("rokt-package-version", Utils.run { appConfig.appVersion.stripNonAscii() })
            addHeader("rokt-tag-id", appConfig.roktTagId)
            addHeader("rokt-sdk-framework-type", appConfig.frameworkType)

            // These optional headers are only sent when the matching config value is non-null.
            appConfig.mParticleSdkVersion?.let {
                addHeader("rokt-mparticle-sdk-version", it)
            }
            appConfig.mParticleKitVersion?.let {
                addHeader("rokt-mparticle-kit-version", it)
            }

            addHeader("rokt-ui-locale", locale)

            build()
        }

        return chain.proceed(request)
    }
}
