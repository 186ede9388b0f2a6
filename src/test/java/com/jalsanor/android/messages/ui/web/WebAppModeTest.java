/*
 * Covers the web app mode. When the launchWebApp flag is on, the launcher starts the web activity
 * and finishes, and the web view loads the test server's base URL. The other tests drive the web
 * view's clients directly with fake requests and permission prompts. They check the JavaScript
 * analytics bridge, which links stay in the app and which leave it, new-window links, and camera
 * access by origin.
 */
package com.jalsanor.android.messages.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.analytics.AnalyticsBridge;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** With the remote launchWebApp flag on, the launcher hands the app over to the website in a web view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebAppModeTest {

    @Test
    public void theLaunchWebAppFlagOpensTheWebsite() throws Exception {
        // The flag must be in place before the launcher reads it during setup.
        FirebaseRemoteConfig.setFetchedValuesForTest(Collections.singletonMap("launchWebApp", "true"));
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Runs queued main-thread work so the launcher can act on the flag and start the next
        // activity.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself after handing over.
        assertTrue(launch.isFinishing());

        // Started with the intent the launcher sent, as the system would do.
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // The website address is the test server's base URL.
        assertEquals(TestJJApp.appServer.baseUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPurchaseOnTheWebsiteIsLoggedWithItsRevenue() {
        // Started with no intent, so it opens the website's base URL as the first page.
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // The bridge is the object the page reaches as NativeAnalytics.
        AnalyticsBridge bridge = (AnalyticsBridge) shadowOf(webView).getJavascriptInterface("NativeAnalytics");

        // The page reports a purchase with revenue and currency as a JSON string.
        bridge.logEvent("paymentSuccess", "{\"revenue\": 4.99, \"currency\": \"USD\"}");

        // The analytics library logs each event under the FA tag, so the log shows the event under
        // its renamed name with the revenue as af_revenue.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log ->
                log.msg.startsWith("Logging event: paygatePurchaseFromAccount") && log.msg.contains("af_revenue=4.99")));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndALinkOfTheWebsiteStays() {
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // A page on the website's own host, used as the in-app link.
        String page = TestJJApp.appServer.baseUrl() + "/cards";

        // A link to another host does not change the page in the web view; instead an ACTION_VIEW
        // intent for it is started.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, link("https://www.example.org/help"));
        assertEquals(TestJJApp.appServer.baseUrl(), shadowOf(webView).getLastLoadedUrl());
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.org/help", opened.getDataString());

        // A link on the website's host is loaded in the same web view.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, link(page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPageOfTheWebsiteOpenedInANewWindowShowsInTheWebView() {
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        String page = TestJJApp.appServer.baseUrl() + "/cards";

        // A link with target=_blank: the web view asks for a new window and loads the page into it.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message targets a main-looper handler and carries the transport, in the form WebView
        // uses to receive a new window.
        Message created = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // The arguments are: not a dialog, started by a user gesture; true means the client takes
        // the new window.
        assertTrue(webView.getWebChromeClient().onCreateWindow(webView, false, true, created));
        // Delivers the message so the transport is given its new web view.
        ShadowLooper.idleMainLooper();
        WebView window = transport.getWebView();
        // A link opened in the new window ends up in the main web view instead.
        window.getWebViewClient().shouldOverrideUrlLoading(window, link(page));

        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlyTheWebsiteIsGivenTheCameraItAsksFor() {
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // One flag per origin, set only when that request is granted.
        boolean[] granted = new boolean[2];
        String[] origins = {TestJJApp.appServer.baseUrl(), "https://www.example.org/"};
        for (int i = 0; i < 2; i++) {
            // A final copy of the index for the anonymous class to capture.
            int at = i;
            webView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origins[at]); }
                @Override public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
                @Override public void grant(String[] resources) { granted[at] = true; }
                // Deny leaves the flag false.
                @Override public void deny() { }
            });
        }
        assertTrue(granted[0]);
        // A site other than the website is not granted the camera.
        assertFalse(granted[1]);
    }

    /**
     * A main-frame GET with a user gesture and no redirect, the shape of a tapped link.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
