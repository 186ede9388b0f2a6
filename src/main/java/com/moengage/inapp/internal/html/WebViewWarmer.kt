/*
 * Warms up the WebView provider in the background by creating a throwaway WebView on the main
 * thread and loading about:blank into it. Two volatile flags track progress: isWarming is set when
 * a warm-up starts, and isWarmed is set only when one succeeds. The client callbacks and the
 * failure path all end in completeWarmUp. That method resets isWarming, destroys the WebView and
 * posts any queued completion callbacks to the main thread.
 */
package com.moengage.inapp.internal.html

import android.content.Context
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.InAppInstanceProvider

internal object WebViewWarmer {

    /**
     * Set to true only when the blank page finishes loading, so after a failure a later schedule
     * call can try again.
     */
    @Volatile
    private var isWarmed = false

    /**
     * True from the start of warm() until the first completeWarmUp call, which also uses this flag
     * to run only once.
     */
    @Volatile
    private var isWarming = false

    private val warmCompleteCallbacks = mutableListOf<() -> Unit>()

    /**
     * Guards warmCompleteCallbacks, so the list is only read or changed while this lock is held.
     */
    private val callbacksLock = Any()

    /**
     * Schedules a one-time WebView warm-up on the main thread unless it is already done or in
     * progress. WebView settings follow the InApp configuration of the given SdkInstance.
     */
    fun scheduleWarmIfRequired(
        context: Context,
        instance: SdkInstance
    ) {
        // This check runs on the caller's thread and is not atomic, so warm() checks both flags
        // again on the main thread.
        if (isWarmed || isWarming) return
        if (!CoreUtils.canUseWebView(context)) return

        instance.logger.log { "InApp_11.2.0_WebViewWarmer scheduleWarmIfRequired() : scheduling WebView warm-up" }
        CoreUtils.postOnMainThread {
            // The WebView is given the application context instead of the caller's context.
            warm(context.applicationContext, instance)
        }
    }

    /**
     * Creates a throwaway WebView that loads about:blank to initialize the WebView provider.
     *
     * - Best-effort: failures are logged and swallowed.
     */
    private fun warm(
        context: Context,
        instance: SdkInstance
    ) {
        if (isWarmed) {
            instance.logger.log { "InApp_11.2.0_WebViewWarmer warm() : WebView provider already warmed, skipping." }
            return
        }
        if (isWarming) {
            instance.logger.log { "InApp_11.2.0_WebViewWarmer warm() : WebView warm-up already in progress, skipping." }
            return
        }
        // completeWarmUp does nothing unless this flag is true, so it must be set before any
        // callback or error path can fire.
        isWarming = true

        var webView: WebView? = null
        try {
            instance.logger.log { "InApp_11.2.0_WebViewWarmer warm() : warming WebView provider" }
            val cache = InAppInstanceProvider.getCacheForInstance(instance)
            val inAppWebviewConfiguration = cache.inAppWebviewConfiguration
            // Keep the warm-up WebView creation on the main thread.
            webView = WebView(context)
            webView.settings.javaScriptEnabled = inAppWebviewConfiguration.javaScriptEnabled
            // Completion is reported through the WebViewClient callbacks.
            webView.webViewClient = createWarmUpWebViewClient(webView, instance)
            webView.loadUrl("about:blank")
        } catch (e: Throwable) {
            instance.logger.log(LogLevel.ERROR, e) { "InApp_11.2.0_WebViewWarmer warm() : Unable to warm WebView provider" }
            // If the WebView constructor threw, webView is still null here, so completeWarmUp
            // skips destroy but still resets the flag and runs the callbacks.
            completeWarmUp(webView, instance, false)
        }
    }

    private fun createWarmUpWebViewClient(
        webView: WebView,
        sdkInstance: SdkInstance
    ): WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            completeWarmUp(webView, sdkInstance, true)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            if (!request.isForMainFrame) {
                // Ignore subresource errors; only main-frame failures matter for warm-up.
                return
            }
            sdkInstance.logger.log(LogLevel.ERROR) { "InApp_11.2.0_WebViewWarmer warm() : onReceivedError error=$error" }
            completeWarmUp(webView, sdkInstance, false)
        }

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail
        ): Boolean {
            sdkInstance.logger.log(LogLevel.ERROR) { "InApp_11.2.0_WebViewWarmer warm() : onRenderProcessGone" }
            completeWarmUp(webView, sdkInstance, false)
            // Returning true tells the WebView framework that the app handled the render process
            // crash, so the app is not terminated.
            return true
        }
    }

    private fun completeWarmUp(view: WebView?, instance: SdkInstance, success: Boolean) {
        if (!isWarming) {
            // Prevent duplicate completion (e.g. both onPageFinished and onReceivedError)
            return
        }

        // For example, if onPageFinished runs first it clears this flag, and a later
        // onReceivedError then returns at the check above.
        isWarming = false

        if (view != null) {
            try {
                view.destroy()
            } catch (e: Throwable) {
                instance.logger.log(LogLevel.ERROR, e) { "InApp_11.2.0_WebViewWarmer warm() : Failed to destroy WebView" }
            }
        }

        if (success) {
            isWarmed = true
            instance.logger.log { "InApp_11.2.0_WebViewWarmer warm() : WebView warm-up completed" }
        }

        // The list is copied and cleared under the lock, so each callback is taken exactly once
        // and runs outside the lock.
        val callbacks = synchronized(callbacksLock) {
            val copy = warmCompleteCallbacks.toList()
            warmCompleteCallbacks.clear()
            copy
        }

        // Each callback is posted to the main thread instead of being called directly, so it runs
        // after this method has returned.
        callbacks.forEach { callback -> CoreUtils.postOnMainThread(callback) }
    }
}
