/*
 * Keeps per-session JWT state for one SDK instance: a failure counter and a cached token. As an
 * app-background listener, it zeroes the counter each time the app goes to background.
 * onUserChange clears both the token and the counter, but only when JWT authorization is enabled
 * in the network request config. Errors in either path are logged and not rethrown.
 */
package com.moengage.core.internal.authorization

import android.content.Context
import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.NetworkAuthenticationData
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class AuthenticationHandler(private val sdkInstance: SdkInstance) :
    AppBackgroundListenerInternal {

    /**
     * Set back to 0 on app background and on a user change when JWT is enabled.
     */
    private val failureCountInSession = AtomicInteger(0)
    /**
     * Starts null and is set back to null on a user change when JWT is enabled.
     */
    private val tokenData: AtomicReference<NetworkAuthenticationData.Jwt?> = AtomicReference()

    override fun onAppBackground(context: Context) {
        try {
            failureCountInSession.set(0)
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "Core_AuthenticationHandler onAppBackground() : " }
        }
    }

    internal fun onUserChange() {
        try {
            // When JWT is disabled, the method logs and returns, so neither the token nor the
            // counter is cleared.
            if (!sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
                sdkInstance.logger.print { "Core_AuthenticationHandler onUserChange(): Jwt not enabled." }
                return
            }
            sdkInstance.logger.print { "Core_AuthenticationHandler onUserChange(): " }
            tokenData.set(null)
            failureCountInSession.set(0)
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "Core_AuthenticationHandler onUserChange() : " }
        }
    }
}
