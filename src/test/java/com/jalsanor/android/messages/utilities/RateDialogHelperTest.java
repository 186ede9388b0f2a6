/*
 * Shows the rate prompt through the app's real preferences and a bare AppCompat activity, then
 * checks two effects of its positive button: the stored flag and the intent it started. The order
 * of steps matters. The dialog must be shown before its button can be clicked, and the main looper
 * must run before either effect is read.
 */
package com.jalsanor.android.messages.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** After a share the rate prompt shows; "rate" opens the store page and the prompt never comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RateDialogHelperTest {

    @Test
    public void ratingOpensTheStoreAndStopsAsking() {
        Application app = ApplicationProvider.getApplicationContext();
        // The preferences come from the application's own dependency graph, so the helper and the
        // assertion read and write the same store.
        ApplicationPreferences prefs =
                (ApplicationPreferences) JJApp.Companion.getAppComponent(app).provideApplicationPreferencesProvider.get();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The AppCompat AlertDialog needs an AppCompat theme on its context to inflate, so the
        // activity gets one before the prompt is shown.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        RateDialogHelper.showIfNecessary(activity, prefs);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work that the click posted to the main looper runs here, before the flag and the started
        // activity are checked.
        ShadowLooper.idleMainLooper();
        // The key is read straight from the shared preferences, so it must match the key the
        // helper writes.
        assertTrue(prefs.prefs.getBoolean("JalsaNor.Prefs.RateApp.NeverAsk", false));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
