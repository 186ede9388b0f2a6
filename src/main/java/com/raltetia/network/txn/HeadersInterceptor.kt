/*
 * Copies each outgoing request and sets JSON content headers plus device, OS, package and locale
 * headers from the app config before passing it down the chain.
 */
package com.raltetia.network.txn

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val appConfig: PartnerAppConfig,
    private val locale: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val requestBuilder = request().newBuilder()
        // header() replaces any existing value with the same name instead of adding a second one.
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.header("rokt-os-type", "Android")
        requestBuilder.header("rokt-os-version", appConfig.osVersion)
        // Non-ASCII characters are stripped here because OkHttp rejects header values containing
        // them.
        requestBuilder.header("rokt-device-model", Utils.run { appConfig.deviceName.stripNonAscii() })
        requestBuilder.header("rokt-package-name", appConfig.clientPackageName)
        requestBuilder.header("rokt-package-version", Utils.run { appConfig.appVersion.stripNonAscii() })
        requestBuilder.header("rokt-ui-locale", locale)
        proceed(request = requestBuilder.build())
    }
}
