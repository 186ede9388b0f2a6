package com.jalsanor.android.messages.features.onboarding.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.managers.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The launcher the manifest names runs its start-up checks and routes the user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LaunchActivityTest {

    /** Opens the launcher as the home screen does and answers its codec check as a device would. */
    private static LaunchActivity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity activity = (LaunchActivity) Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Robolectric has no video decoder: the check's answer comes from here.
        activity.codecChecked(true);
        return activity;
    }

    private static LaunchViewModel.FlowResult awaitRoute(LaunchActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            LaunchViewModel.FlowResult result = activity.getViewModel().get_flowLiveData().getValue();
            if (result != null && !(result instanceof LaunchViewModel.FlowResult.InProgress)) return result;
            Thread.sleep(100);
        }
        return activity.getViewModel().get_flowLiveData().getValue();
    }

    @Test
    public void aFirstStartRegistersAnonymouslyAndOpensHome() throws Exception {
        LaunchActivity activity = launch();
        assertEquals(LaunchViewModel.FlowResult.LaunchHomeActivity.class, awaitRoute(activity).getClass());
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Home is opened by its action; the manifest resolves it to the home screen.
        assertEquals(RevampedHomeScreenActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(((AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get()).isLoggedIn());
    }
}
