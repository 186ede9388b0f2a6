package com.jalsanor.android.messages.features.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.stubs.appserver.AppServer;

import standin.moengage.MoEngageServer;

import java.util.Date;

import org.junit.After;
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

    private AppServer server;
    private MoEngageServer moEngage;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppServer.start();
        moEngage = MoEngageServer.start().useFor(app);
        server.useFor(new ApplicationPreferences(app).prefs);
        app.getClass().getMethod("createComponent").invoke(app);
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    }

    @After
    public void tearDown() {
        moEngage.stop();
        server.stop();
    }

    @Test
    public void anOldBuildOpensTheUpdateScreen() {
        new ApplicationPreferences(app).prefs.edit().putString("JalsaNor.Prefs.MinVersion", "9.0.0").commit();

        ActivityController<RevampedHomeScreenActivity> home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup();

        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UpdateRequiredActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.get().isFinishing());
    }
}
