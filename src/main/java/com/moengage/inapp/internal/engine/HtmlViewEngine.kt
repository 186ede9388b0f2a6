/*
 * Builds the view for an HTML campaign: a RelativeLayout that fills its parent and holds one
 * InAppWebView showing the campaign's HTML string. The container step resolves the folder of the
 * campaign's stored files and passes it to the web view step. That step configures the web view
 * from the instance's cached settings, installs an error client, loads the page with that folder
 * as its base address, and attaches the web view. Only a failure of the page itself rejects the
 * optional task.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.task.MoETask
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.html.InAppWebView
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.model.`MoEInAppRequestFailureReason$HtmlAssetLoadFailed`

/**
 * Draws an HTML campaign: its page in a web view that fills the primary container, with the
 * campaign's stored files beside the page. [inAppTask], when given, is rejected if the page
 * cannot be loaded.
 */
internal open class HtmlViewEngine(
    context: Context,
    val sdkInstance: SdkInstance,
    val payload: HtmlCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
    private val inAppTask: MoETask<*>?,
) : BaseViewEngine(context, payload, viewCreationMeta) {

    private val engineTag = "InApp_11.2.0_HtmlViewEngine"

    /**
     * A pop-up or full-screen page covers the screen; the page itself draws its card.
     */
    open fun createPrimaryContainer(): RelativeLayout? {
        sdkInstance.logger.log { "$engineTag createPrimaryContainer(): $viewCreationMeta" }
        val primaryContainer = RelativeLayout(context)
        // A fixed id; HtmlCampaignPayload.fromJson passes the same 20001 to every nudge payload it
        // builds.
        primaryContainer.id = 20001
        // These are FrameLayout params, so they take effect only when the container is added to a
        // FrameLayout.
        primaryContainer.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Resolved for the directory campaignId/html and passed on as the page's base folder.
        val htmlFilePath = InAppFileManager(context, sdkInstance)
            .getPathForFile(directoryPath = "${payload.campaignId}/html", fileName = "")
        createWebView(primaryContainer, htmlFilePath)
        return primaryContainer
    }

    /**
     * Adds the web view showing the campaign's page to [primaryContainer]; links in the page are
     * resolved against [htmlFilePath], the folder of the campaign's files.
     */
    fun createWebView(primaryContainer: RelativeLayout, htmlFilePath: String) {
        val webView = InAppWebView(context)
        webView.id = 20002
        // Script, DOM storage, wide viewport, overview mode and file access all follow the
        // instance's configuration, so a page that relies on scripts or local files works only
        // when the configuration enables them.
        val configuration = InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppWebviewConfiguration
        webView.settings.javaScriptEnabled = configuration.javaScriptEnabled
        webView.settings.domStorageEnabled = configuration.domStorageEnabled
        webView.settings.useWideViewPort = configuration.useWideViewPort
        webView.settings.loadWithOverviewMode = configuration.loadWithOverviewMode
        webView.settings.allowFileAccess = configuration.allowFileAccess
        // Zoom controls stay hidden whatever the configuration says.
        webView.settings.displayZoomControls = false
        // The web view is transparent, so only what the page draws covers the activity; anything
        // the page leaves empty shows what lies behind it.
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The client is set before loadDataWithBaseURL, so an error in this first load reaches it.
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failed images, scripts and other sub-resources are ignored. When the page itself
                // fails, the failure is logged and the task, if one was given, is rejected with
                // HtmlAssetLoadFailed.
                if (!request.isForMainFrame) return
                sdkInstance.logger.log(LogLevel.ERROR) { "$engineTag onReceivedError() : ${payload.campaignId} $error" }
                inAppTask?.reject(
                    MoERequestFailure(`MoEInAppRequestFailureReason$HtmlAssetLoadFailed`.INSTANCE, "page not loaded", null)
                )
            }
        }
        // The trailing slash makes the folder itself the base. A relative link such as img/a.png
        // then resolves inside that folder instead of replacing the folder's last path segment.
        webView.loadDataWithBaseURL("file://$htmlFilePath/", payload.htmlPayload, "text/html", "utf-8", null)
        // The web view fills the container, so the page gets the same area as the container.
        primaryContainer.addView(
            webView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        sdkInstance.logger.log { "$engineTag createWebView() : ${payload.campaignId} loaded from $htmlFilePath" }
    }
}
