/*
 * Checks campaign selection when two live campaigns share a trigger action. Tracking that action
 * shows only the one with higher priority and never fetches the other's payload. The show raises
 * the custom-event frequency count that the background sync later sends to the server. The test
 * gives Robolectric a validated internet network and sets a frequency-capping setting for the app
 * id. It adds both campaigns, waits for the trigger sync, tracks the event, then polls the view
 * tree and the server's frequency syncs. The setting is removed in a finally block so later tests
 * on the shared server don't see it.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;
import static com.moengage.core.analytics.MoEngageJobsTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.TestJJApp;
import com.moengage.core.Properties;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.ViewHandler;
import com.moengage.inapp.internal.repository.InAppCache;
import java.util.concurrent.TimeUnit;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import standin.moengage.MoEngageServer;

/** Of the campaigns an event triggers, the eligible one of highest priority is shown and counted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoeSelectionTest {

  /**
   * Runs pending main-looper work first, so a view posted for the campaign is attached before the
   * tag lookup; a null result means it is not shown.
   */
  private static boolean isShown(Activity activity, String campaignId) {
    ShadowLooper.idleMainLooper();
    return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag(campaignId)) != null;
  }

  /** The custom event count the server got for today in the user's frequency data, -1 before any sync. */
  private static int syncedCustomEventCount(MoEngageServer server) {
    // The sync work waits its initial delay on the main looper.
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    // In each sync, frequency_data maps users to objects of day entries. The result is the largest
    // c_e over every day entry except the LH key, across all syncs, and -1 when there are no syncs
    // or no day entries. Example: two syncs with c_e 0 and 2 give 2.
    return server.getFrequencyDataSyncs().stream().mapToInt(sync -> {
      JsonObject users = JsonElementKt.getJsonObject(sync.get("frequency_data"));
      // Flattens every user's day entries into one stream, so a count under any user is seen.
      return users.values().stream().flatMap(days -> JsonElementKt.getJsonObject(days).entrySet().stream())
          .filter(day -> !day.getKey().equals("LH"))
          .mapToInt(day -> Integer.parseInt(JsonElementKt.getJsonPrimitive(
              JsonElementKt.getJsonObject(day.getValue()).get("c_e")).getContent()))
          .max().orElse(-1);
    }).max().orElse(-1);
  }

  @Test
  public void higherPriorityCampaignIsShownAndItsShowSyncedToTheServer() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    MoEngageServer server = TestJJApp.moEngageServer;
    // The sync work waits for a connected network that the system has validated.
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    // Both INTERNET and VALIDATED are added, and the capabilities are bound to the active network,
    // to meet the sync work's network condition.
    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    // A cap of 100 custom events per one DAY stays well above the single show this test makes.
    server.getInAppSettings().put("MOE_APP_ID_PLACEHOLDER", json("{\"frequency_capping_settings\":{\"c_e\":"
        + "{\"max\":100,\"unit\":\"DAY\",\"period\":1}}}"));
    try {
      // Both campaigns trigger on "picked"; picked-high gets priority 5 and picked-low gets 1.
      for (String id : new String[] {"picked-low", "picked-high"}) {
        server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
            json("{\"campaign_id\":\"" + id + "\",\"trigger\":{\"primary_condition\":{\"action_name\":\"picked\"}},"
                + "\"delivery\":{\"priority\":" + (id.equals("picked-high") ? 5 : 1) + "}}"),
            json("{\"campaign_id\":\"" + id + "\",\"primary_container\":{\"widgets\":[{\"type\":\"text\","
                + "\"content\":\"Picked\"},{\"type\":\"close\"}]}}"));
      }
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
      // The event is tracked only after the trigger sync, so that both campaigns are candidates.
      await(() -> cache.getTriggerCampaigns().containsKey("picked"));

      MoEAnalyticsHelper.trackEvent(app, "picked", new Properties());
      await(() -> isShown(activity, "picked-high"));
      // This is checked only after picked-high has appeared, so a missing picked-low view is not
      // just a show still in progress.
      assertTrue(!isShown(activity, "picked-low"));
      // Campaign fetches record the ids whose payload was requested; zero for picked-low means the
      // losing campaign's payload was never fetched.
      assertEquals(0, server.getCampaignFetches().stream().filter("picked-low"::equals).count());
      // The show is counted in today's custom event bucket and the background sync sends it.
      await(() -> syncedCustomEventCount(server) >= 1);
    } finally {
      // Removes the capping setting even when an assertion fails, because the server outlives this
      // test.
      server.getInAppSettings().remove("MOE_APP_ID_PLACEHOLDER");
    }
  }
}
