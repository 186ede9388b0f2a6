package com.moengage.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.config.DomainConfig;
import com.moengage.core.config.NetworkAuthorizationConfig;
import com.moengage.core.config.NetworkRequestConfig;
import com.moengage.core.config.NotificationConfig;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.lifecycle.GlobalActivityLifecycleObserver;
import com.moengage.core.model.AppStatus;
import com.moengage.inapp.InAppNotification;
import com.moengage.inapp.internal.InAppMetaCache;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.moengage.MoEngageServer;

/** The messaging SDK, started the way the app starts it, reports to its server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoEngageJobsTest {

  private static MoEngageServer server;

  /** Starts the SDK once for the sandbox, as JJApp.initMoEngageSDK does, pointed at the stand-in. */
  private static Application start() {
    Application app = ApplicationProvider.getApplicationContext();
    if (SdkInstanceManager.getDefaultInstance() == null) {
      server = MoEngageServer.start();
      MoEngage.Builder builder = new MoEngage.Builder(app)
          .configureNotificationMetaData(new NotificationConfig(
              android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info,
              android.R.color.black, true, false, true, false))
          .configureNetworkRequest(new NetworkRequestConfig(
              new NetworkAuthorizationConfig(false), new DomainConfig(server.getBaseUrl())));
      MoEngage.initialiseDefaultInstance(builder);
    }
    return app;
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void installIsReportedAndDeviceRegistered() throws Exception {
    Application app = start();
    MoEAnalyticsHelper.setAppStatus(app, AppStatus.INSTALL);
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("INSTALL")));
    await(() -> !server.getDevices().isEmpty());
    assertEquals("MOE_APP_ID_PLACEHOLDER", server.getDataPoints().get(0).getAppId());
  }

  @Test
  public void identifiedUserAndTrackedEventReachTheServer() throws Exception {
    Application app = start();
    MoEAnalyticsHelper.identifyUser(app, "remote-42");
    MoEAnalyticsHelper.setUserAttribute(app, "membership_status", "non_member");
    Properties properties = new Properties();
    properties.addAttribute("Share", "postShare");
    MoEAnalyticsHelper.trackEvent(app, "postShare", properties);
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("postShare")
        && "\"Share\"".equals(String.valueOf(p.getAttributes().get("postShare")))));
    await(() -> server.getUserAttributes().values().stream().anyMatch(
        user -> "remote-42".equals(user.get("USER_ATTRIBUTE_UNIQUE_ID"))
            && "non_member".equals(user.get("membership_status"))));
  }

  @Test
  public void homeScreenInAppSyncsTheLiveCampaigns() throws Exception {
    start();
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER", JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(
        "{\"campaign_id\":\"welcome\",\"template_type\":\"POP_UP\"}")));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppNotification.getInstance().showInApp(activity);
    InAppMetaCache cache = InAppMetaCache.Companion.getInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getCampaigns().size() == 1);
  }

  @Test
  public void appForegroundCreatesTheNotificationChannel() throws Exception {
    Application app = start();
    app.registerActivityLifecycleCallbacks(new GlobalActivityLifecycleObserver());
    Robolectric.buildActivity(Activity.class).setup();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    await(() -> manager.getNotificationChannel("moe_default_channel") != null);
  }
}
