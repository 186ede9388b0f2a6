/*
 * Checks what activity lifecycles make the SDK send. A foreground after notifications become
 * allowed sends one permission-granted data point. A logout resets the stored push state, so the
 * next foreground sends another. An activity opened by a link with a moeq query parameter reports
 * a click carrying that value. Data points build up on the server shared through TestJJApp, so the
 * permission test counts against a baseline rather than from zero.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.TestJJApp;
import com.moengage.core.internal.SdkInstanceManager;
import kotlinx.serialization.json.JsonElementKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import standin.moengage.MoEngageServer;

/**
 * The push and campaigns core modules' state observers, registered when JJApp starts the SDK, act on
 * the app's, the activities' and the user's states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoePushJobsTest {

  /**
   * Counts every data point the server holds whose action is the permission-granted event; callers
   * compare the count against an earlier one.
   */
  private static long permissionEvents(MoEngageServer server) {
    return server.getDataPoints().stream()
        .filter(p -> p.getAction().equals("MOE_NOTIFICATION_PERMISSION_GRANTED")).count();
  }

  @Test
  public void foregroundTracksThePushPermissionAndTracksItAgainAfterLogout() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    MoEngageServer server = TestJJApp.moEngageServer;
    assertTrue(SdkInstanceManager.getDefaultInstance() != null);
    ShadowNotificationManager notifications =
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    // This is the baseline: if 3 such events already exist, the test waits for 4 after enabling
    // and for 5 after logout.
    long granted = permissionEvents(server);
    notifications.setNotificationsEnabled(false);
    // One full foreground and background with notifications disabled records the denied state, so
    // turning them on afterwards is seen as a change.
    Robolectric.buildActivity(Activity.class).setup().pause().stop();

    // Allowed now: the next foreground tracks the change.
    notifications.setNotificationsEnabled(true);
    ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    await(() -> permissionEvents(server) == granted + 1);
    // Backgrounding this screen lets the activity opened after logout count as a new foreground.
    screen.pause().stop();

    // The logout clears the push state kept for the user, so the next foreground tracks it again.
    MoEAnalyticsHelper.logoutUser(app);
    Robolectric.buildActivity(Activity.class).setup();
    await(() -> permissionEvents(server) == granted + 2);
  }

  @Test
  public void activityOpenedFromAUniversalLinkSendsItsClick() throws Exception {
    MoEngageServer server = TestJJApp.moEngageServer;
    // The moeq query value is the text the assertion later expects in the click's tracking data.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jalsanor.example/offer?moeq=spring-campaign"));
    Robolectric.buildActivity(Activity.class, link).setup();
    // Polls until a click whose tracking_data object has a moeq primitive equal to
    // "spring-campaign" reaches the server.
    await(() -> server.getClicks().stream().anyMatch(click -> "spring-campaign".equals(
        JsonElementKt.getJsonPrimitive(JsonElementKt.getJsonObject(click.get("tracking_data")).get("moeq")).getContent())));
  }
}
