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

import java.util.concurrent.TimeUnit;

/** The launcher the manifest names runs its start-up checks and routes the user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LaunchActivityTest {

    /** Opens the launcher as the home screen does; its codec check plays the test video. */
    private static LaunchActivity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LaunchActivity) Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    private static LaunchViewModel.FlowResult awaitRoute(LaunchActivity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            LaunchViewModel.FlowResult result = activity.getViewModel().get_flowLiveData().getValue();
            if (result != null && !(result instanceof LaunchViewModel.FlowResult.InProgress)) return result;
            Thread.sleep(10);
        }
        return activity.getViewModel().get_flowLiveData().getValue();
    }

    @Test
    public void aFirstStartRegistersAnonymouslyAndOpensHome() throws Exception {
        LaunchActivity activity = launch();
        assertEquals(LaunchViewModel.FlowResult.LaunchHomeActivity.class, awaitRoute(activity).getClass());
        // The codec check ran: its test video played through the renderer, with no crop support.
        assertEquals(Boolean.TRUE, activity.getViewModel().getCodecCheckPassed().getValue());
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Home is opened by its action; the manifest resolves it to the home screen.
        assertEquals(RevampedHomeScreenActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(((AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get()).isLoggedIn());
    }
}
