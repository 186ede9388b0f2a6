/*
 * Checks that bringing an activity to the foreground is enough for the in-app module to sync live
 * campaigns, and that a later tracked event then shows the matching campaign's view. The test adds
 * one campaign to the server shared through TestJJApp. It then opens an activity, waits until the
 * campaign's trigger reaches the in-app cache, tracks the event and polls the activity's view
 * tree.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;
import static com.moengage.core.analytics.MoEngageJobsTest.json;

import android.app.Activity;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.TestJJApp;
import com.moengage.core.Properties;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.ViewHandler;
import com.moengage.inapp.internal.repository.InAppCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The in-app state observer JJApp's SDK start registers acts on the app's states. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoeObsTest {

  @Test
  public void appOpenSyncsTheCampaignsThatEventsThenShow() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    // The first JSON is the trigger metadata keyed to the "openedShown" action, and the second is
    // the payload with a text and a close widget; the same campaign id ties them together.
    TestJJApp.moEngageServer.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"on-open\",\"trigger\":{\"primary_condition\":{\"action_name\":\"openedShown\"}}}"),
        json("{\"campaign_id\":\"on-open\",\"primary_container\":{\"widgets\":[{\"type\":\"text\","
            + "\"content\":\"Welcome back\"},{\"type\":\"close\"}]}}"));
    // The app comes to the foreground; nothing calls showInApp().
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    // Tracking before the trigger map holds the action would leave the event with no campaign to
    // match, so the test waits for the sync first.
    await(() -> cache.getTriggerCampaigns().containsKey("openedShown"));

    MoEAnalyticsHelper.trackEvent(app, "openedShown", new Properties());
    await(() -> {
      // Idling the main looper runs the posted view work, so the tagged view can be attached
      // before the lookup.
      ShadowLooper.idleMainLooper();
      return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("on-open")) != null;
    });
  }
}
