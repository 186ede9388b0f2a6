package com.jalsanor.android.messages.features.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;


import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Home opened on a named tab shows that tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTabLaunchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Home sends a user with no face to photo capture, so one face is stored first.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    }

    @Test
    public void opensOnTheVideosTab() {
        // The home row holders open it from an activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RevampedHomeScreenActivity.launch(caller, "Videos");
        Intent launch = shadowOf(caller).getNextStartedActivity();

        ActivityController<RevampedHomeScreenActivity> controller =
                Robolectric.buildActivity(RevampedHomeScreenActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();

        assertEquals(3, controller.get().getBinding().revampedViewPager.getCurrentItem());
        // Closed, so that its lists, filled late from the loopback server, lay out no views in the next test.
        controller.pause().stop().destroy();
    }
}
