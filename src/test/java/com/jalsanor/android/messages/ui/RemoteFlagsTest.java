/*
 * Sets the remote config values to return, stores one local head, then opens and closes the home
 * screen. After that it checks the preferences and the content order the app derived from those
 * values. The fetched values must be set before the activity opens, since the fetch happens as the
 * screen starts.
 */
package com.jalsanor.android.messages.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.config.remote.HomeScreenContentOrder;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Each screen fetches the remote flags as it opens and stores them for the app to read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RemoteFlagsTest {

    @Test
    public void openingHomeStoresTheFetchedFlags() {
        // Three flags: search type, paygate version and the home content order as a JSON array.
        Map<String, String> values = new HashMap<>();
        values.put("searchType", "algolia");
        values.put("paygateVersion", "toggle");
        values.put("homeScreenContentOrder", "[\"GIFs\",\"Ecards\"]");
        FirebaseRemoteConfig.setFetchedValuesForTest(values);
        Application app = ApplicationProvider.getApplicationContext();
        // A stored head means home opens with one saved face already present.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));

        ActivityController<RevampedHomeScreenActivity> home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup();
        // Runs queued main-thread work so the fetch results are handled and stored.
        ShadowLooper.idleMainLooper();
        // Closed so that its tabs' late loads lay out nothing during the next test's start.
        home.pause().stop().destroy();

        SharedPreferences prefs = new ApplicationPreferences(app).prefs;
        assertEquals("algolia", prefs.getString("PREFS_SEARCH_TYPE", null));
        // The preference key is spelled as the app writes it.
        assertEquals("toggle", prefs.getString("PREFS_SHOW_PAGATE_VERSION", null));
        // The stored order comes back lowercased, so "GIFs" becomes "gifs".
        assertEquals(Arrays.asList("gifs", "ecards"), HomeScreenContentOrder.Companion.getHomeScreenContentOrder());
    }
}
