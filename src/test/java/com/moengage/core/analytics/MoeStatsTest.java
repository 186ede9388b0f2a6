/*
 * Checks that, with stats logging on, the reasons recorded while choosing between two campaigns
 * for one event are uploaded at logout. It also checks that logout then empties the in-app cache
 * and the stored campaigns. The test gives stats-first priority 2 and stats-second priority 1,
 * each with a cid in its campaign context. It opens an activity, waits for the triggers, tracks
 * the event and waits for stats-first's view. It then removes the live campaigns and logs out.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;
import static com.moengage.core.analytics.MoEngageJobsTest.json;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.TestJJApp;
import com.moengage.core.Properties;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.inapp.InAppNotification;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.ViewHandler;
import com.moengage.inapp.internal.repository.InAppCache;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.moengage.MoEngageServer;

/** With stats logging on, the in-app delivery stats recorded while choosing a campaign reach the server at logout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoeStatsTest {

  @Test
  public void deliveryStatsReachTheServerAtLogout() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    MoEngageServer server = TestJJApp.moEngageServer;
    String appId = "MOE_APP_ID_PLACEHOLDER";
    // The stats_logging_enabled setting turns stats recording on; it is removed in the finally
    // block.
    server.getInAppSettings().put(appId, json("{\"stats_logging_enabled\":true}"));
    try {
      // The cid-prefixed value in each campaign_context is the key that each campaign's entry has
      // in the uploaded stats.
      for (String id : new String[] {"stats-first", "stats-second"}) {
        server.addLiveCampaign(appId,
            json("{\"campaign_id\":\"" + id + "\",\"trigger\":{\"primary_condition\":{\"action_name\":\"statsMe\"}},"
                + "\"delivery\":{\"priority\":" + (id.equals("stats-first") ? 2 : 1) + "},"
                + "\"campaign_context\":{\"cid\":\"cid-" + id + "\"}}"),
            json("{\"campaign_id\":\"" + id + "\",\"primary_container\":{\"widgets\":[{\"type\":\"text\","
                + "\"content\":\"Hello\"},{\"type\":\"close\"}]}}"));
      }
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      InAppNotification.getInstance().showInApp(activity);
      InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
      // The event is tracked only once "statsMe" is in the trigger map, so both campaigns are
      // weighed.
      await(() -> cache.getTriggerCampaigns().containsKey("statsMe"));

      MoEAnalyticsHelper.trackEvent(app, "statsMe", new Properties());
      await(() -> {
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("stats-first")) != null;
      });

      // Removing the app's live campaigns before logout means a sync afterwards finds none, so the
      // cache and repository can end up empty.
      server.getLiveCampaigns().remove(appId);
      MoEAnalyticsHelper.logoutUser(app);
      // Both were considered; the second lost to the first, which the stats name by its formatted id.
      await(() -> server.getStatsUploads().stream().anyMatch(upload -> {
        // Each upload is a pair; its second part holds a stats object keyed by cid.
        JsonObject stats = (JsonObject) upload.getSecond().get("stats");
        // The first part must be non-null. The stats-first entry must contain "ATM", and the
        // stats-second entry must contain "PRT_HIGH_PRT_CMP_AVL" and name cid-stats-first.
        return upload.getFirst() != null
            && stats.get("cid-stats-first") != null && stats.get("cid-stats-first").toString().contains("\"ATM\"")
            && stats.get("cid-stats-second") != null
            && stats.get("cid-stats-second").toString().contains("\"PRT_HIGH_PRT_CMP_AVL\"")
            && stats.get("cid-stats-second").toString().contains("cid-stats-first");
      }));
      // After logout both the in-memory cache and the stored campaigns must be empty.
      await(() -> cache.getCampaigns().isEmpty());
      assertTrue(InAppInstanceProvider.INSTANCE.getRepositoryForInstance(app, SdkInstanceManager.getDefaultInstance())
          .getAllCampaigns().isEmpty());
    } finally {
      // Removes the stats setting from the shared server even if an await times out.
      server.getInAppSettings().remove(appId);
    }
  }
}
