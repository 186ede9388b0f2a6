package com.jalsanor.android.messages.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.analytics.AnalyticsBridge;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;

import java.util.Collections;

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
        FirebaseRemoteConfig.setFetchedValuesForTest(Collections.singletonMap("launchWebApp", "true"));
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(TestJJApp.appServer.baseUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPurchaseOnTheWebsiteIsLoggedWithItsRevenue() {
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        AnalyticsBridge bridge = (AnalyticsBridge) shadowOf(webView).getJavascriptInterface("NativeAnalytics");

        bridge.logEvent("paymentSuccess", "{\"revenue\": 4.99, \"currency\": \"USD\"}");

        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log ->
                log.msg.startsWith("Logging event: paygatePurchaseFromAccount") && log.msg.contains("af_revenue=4.99")));
    }
}
