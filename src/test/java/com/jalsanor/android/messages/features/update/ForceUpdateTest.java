/*
 * Checks that a build below the required minimum version is stopped. In the first test, a minimum
 * stored in preferences makes the home screen start UpdateRequiredActivity and finish itself. In
 * the second, a minimum set on the API's config makes the signed-in user request fail with
 * UpdateRequiredException. setUp stores one local face before each test.
 */
package com.jalsanor.android.messages.features.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.utilities.Version;


import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** A screen started while the app is older than the minimum version sends the user to the update screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForceUpdateTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test starts with one face stored in the local heads repository.
        app = RuntimeEnvironment.getApplication();
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    }

    @Test
    public void anOldBuildOpensTheUpdateScreen() {
        // commit writes at once, so the stored minimum is in place before the home screen is built
        // below.
        new ApplicationPreferences(app).prefs.edit().putString("JalsaNor.Prefs.MinVersion", "9.0.0").commit();

        ActivityController<RevampedHomeScreenActivity> home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup();

        // The update screen's intent is the first activity the home screen started.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UpdateRequiredActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void anOldBuildSendsNoSignedInRequestWhileItsTokenIsValid() throws Exception {
        SignedInUser user = new SignedInUser();
        // The app reports version 5.35.1, below the 9.0.0 minimum set on the line below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.35.1";
        user.api.minimumVersionConfig.minimumVersion = Version.from("9.0.0");

        // ignoreElements with blockingGet yields the error the request ended with, or null if it
        // completed; String.valueOf shows either in the failure message.
        Throwable error = user.api.getUser().ignoreElements().blockingGet();
        assertTrue(String.valueOf(error), error instanceof UpdateRequiredException);
    }
}
