/*
 * Starts MoEngage as the app does, unless a default instance already exists, and checks what the
 * SDK sends to the server TestJJApp holds and what it shows on screen. The tests cover reports,
 * users and events, crash logs, in-app sync and capping, notification and push setup, and a native
 * campaign on home. All tests share that server, through the static field set by start(), and the
 * single SDK instance, so data from one test can be seen by the next. For that reason assertions
 * look for specific actions or ids, and some tests remove what they added.
 */
package com.moengage.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.config.NotificationConfig;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.lifecycle.GlobalActivityLifecycleObserver;
import com.moengage.core.model.AppStatus;
import com.moengage.inapp.InAppNotification;
import com.moengage.pushbase.MoEPushHelper;
import com.moengage.pushbase.internal.activity.PermissionActivity;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.ViewHandler;
import com.moengage.inapp.internal.ExtensionsKt;
import com.moengage.inapp.internal.model.SyncType;
import com.moengage.inapp.internal.model.frequencycapping.FrequencyDataStatsType;
import com.moengage.inapp.internal.repository.InAppCache;
import com.moengage.platform.internal.thread.executor.NamedThreadFactory;
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Test;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import kotlinx.serialization.json.JsonObject;
import standin.moengage.MoEngageServer;

/** The messaging SDK, started the way the app starts it, reports to its server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoEngageJobsTest {

  /**
   * Set by start(), so every test calls start() before anything reads the server.
   */
  private static MoEngageServer server;

  /**
   * JJApp has started the SDK (initMoEngageSDK) with the stand-in as the default data center's host
   * (TestJJApp); this starts it the same way only if it is not running.
   */
  private static Application start() {
    Application app = ApplicationProvider.getApplicationContext();
    server = TestJJApp.moEngageServer;
    // Starting the SDK only once per process keeps a second initialisation from replacing the
    // instance that other tests and the app use.
    if (SdkInstanceManager.getDefaultInstance() == null) {
      MoEngage.Builder builder = new MoEngage.Builder(app)
          .configureNotificationMetaData(new NotificationConfig(
              android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info,
              android.R.color.black, true, false, true, false));
      MoEngage.initialiseDefaultInstance(builder);
    }
    return app;
  }

  /** The SDK's own thread pools and the loopback server do the work, so on a loaded machine it takes seconds. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    // Waits up to 300 × 100 ms of real time. It does not idle the main looper, so conditions that
    // need posted work to run idle the looper themselves, as isShown does.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void installIsReportedAndDeviceRegistered() throws Exception {
    Application app = start();
    MoEAnalyticsHelper.setAppStatus(app, AppStatus.INSTALL);
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("INSTALL")));
    await(() -> !server.getDevices().isEmpty());
    // The server keeps every data point in order, so this checks the app id of the earliest one.
    assertEquals("MOE_APP_ID_PLACEHOLDER", server.getDataPoints().get(0).getAppId());
    // A second install report is dropped.
    MoEAnalyticsHelper.setAppStatus(app, AppStatus.INSTALL);
    MoEAnalyticsHelper.trackEvent(app, "afterInstall", new Properties());
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("afterInstall")));
    assertEquals(1, server.getDataPoints().stream().filter(p -> p.getAction().equals("INSTALL")).count());
  }

  @Test
  public void startAfterAnUpgradeReportsTheUpdate() throws Exception {
    Application app = start();
    SharedPreferences prefs = new ApplicationPreferences(app).prefs;
    // An older stored version is what makes trackInstallUpgrade treat this start as an upgrade.
    prefs.edit().putString("JalsaNor.Prefs.LastUsedVersion", "5.0").apply();
    // The start's install and upgrade check, as a start after an update from 5.0 runs it.
    Method track = JJApp.class.getDeclaredMethod("trackInstallUpgrade");
    track.setAccessible(true);
    track.invoke(app);
    // The preference is rewritten to the running version, which this line pins as 5.34.1, so a
    // version change must update it.
    assertEquals("5.34.1", prefs.getString("JalsaNor.Prefs.LastUsedVersion", null));
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("UPDATE")));
  }

  @Test
  public void identifiedUserAndTrackedEventReachTheServer() throws Exception {
    Application app = start();
    MoEAnalyticsHelper.identifyUser(app, "remote-42");
    MoEAnalyticsHelper.setUserAttribute(app, "membership_status", "non_member");
    Properties properties = new Properties();
    properties.addAttribute("Share", "postShare");
    MoEAnalyticsHelper.trackEvent(app, "postShare", properties);
    // The data point carries attribute postShare with the value Share. Attribute values come back
    // as JSON text with their quotes.
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("postShare")
        && "\"Share\"".equals(String.valueOf(p.getAttributes().get("postShare")))));
    // The user's identity is stored under USER_ATTRIBUTE_UNIQUE_ID next to the custom attribute.
    await(() -> server.getUserAttributes().values().stream().anyMatch(
        user -> "remote-42".equals(user.get("USER_ATTRIBUTE_UNIQUE_ID"))
            && "non_member".equals(user.get("membership_status"))));
  }

  /** Whether the server got the event in a batch that named [uid] as the user. */
  private static boolean sentAs(String action, String uid) {
    // A batch without uid is skipped before getJsonPrimitive is called, and getContent gives the
    // uid without quotes.
    return server.getDataPoints().stream().anyMatch(p -> p.getAction().equals(action)
        && p.getIdentifiers().get("uid") != null
        && uid.equals(JsonElementKt.getJsonPrimitive(p.getIdentifiers().get("uid")).getContent()));
  }

  @Test
  public void eventsAreSentUnderTheUserIdentifiedWhenTheyWereTracked() throws Exception {
    Application app = start();
    MoEAnalyticsHelper.identifyUser(app, "first-user");
    // Waiting for the identity update under first-user makes sure it has settled before the event
    // is tracked.
    await(() -> sentAs("EVENT_ACTION_USER_ATTRIBUTE", "first-user"));
    MoEAnalyticsHelper.trackEvent(app, "beforeSwitch", new Properties());
    await(() -> sentAs("beforeSwitch", "first-user"));

    MoEAnalyticsHelper.identifyUser(app, "second-user");
    await(() -> sentAs("EVENT_ACTION_USER_ATTRIBUTE", "second-user"));
    MoEAnalyticsHelper.trackEvent(app, "afterSwitch", new Properties());
    await(() -> sentAs("afterSwitch", "second-user"));
    // An event tracked after the switch must not be sent under the earlier user.
    assertTrue(!sentAs("afterSwitch", "first-user"));
  }

  @Test
  public void crashOfAnSdkThreadIsSentToTheServerAsALog() throws Exception {
    start();
    // The thread is made by the SDK's NamedThreadFactory with the pool tag for this app id, so it
    // carries the SDK's thread naming.
    Thread sdkThread = new NamedThreadFactory(ThreadUtilsKt.getThreadPoolTag(null, "MOE_APP_ID_PLACEHOLDER"))
        .newThread(() -> {
          throw new IllegalStateException("crash on an SDK thread");
        });
    sdkThread.start();
    // Joining ensures that the exception has been thrown before the wait for the log begins.
    sdkThread.join();
    // log_type is compared in its JSON form with quotes, and lake_fields must mention a crashId.
    await(() -> server.getLogs().stream().anyMatch(log -> log.get("log_type").toString().equals("\"crash\"")
        && log.get("lake_fields").toString().contains("crashId")));
  }

  @Test
  public void homeScreenInAppSyncsTheLiveCampaigns() throws Exception {
    start();
    // Only metadata is given, enough for the campaign to appear in the synced cache.
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER", JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(
        "{\"campaign_id\":\"welcome\",\"template_type\":\"POP_UP\"}")));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // showInApp starts the metadata sync that the cache check waits for.
    InAppNotification.getInstance().showInApp(activity);
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getCampaigns().stream().anyMatch(c -> c.getCampaignMeta().getCampaignId().equals("welcome")));
  }

  @Test
  public void screenShownAgainWithinTheSyncIntervalKeepsTheSyncedCampaigns() throws Exception {
    Application app = start();
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER", json("{\"campaign_id\":\"synced-once\",\"template_type\":\"POP_UP\"}"));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppNotification.getInstance().showInApp(activity);
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getCampaigns().stream().anyMatch(c -> c.getCampaignMeta().getCampaignId().equals("synced-once")));

    // The campaign ends on the server; the next sync, as the app-open job runs it, comes within the
    // 900 s interval of the last one and asks for nothing.
    server.getLiveCampaigns().remove("MOE_APP_ID_PLACEHOLDER");
    // The sync is run directly, as the app-open job would run it.
    InAppInstanceProvider.INSTANCE.getControllerForInstance(SdkInstanceManager.getDefaultInstance())
        .syncInAppMeta(app, SyncType.IMMEDIATE, null);
    // A plain assert, not await: the campaign must still be cached right after the call.
    assertTrue(cache.getCampaigns().stream().anyMatch(c -> c.getCampaignMeta().getCampaignId().equals("synced-once")));
  }

  @Test
  public void logoutSendsWhatWasTrackedAndClearsTheInAppState() throws Exception {
    Application app = start();
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER", json("{\"campaign_id\":\"before-logout\",\"template_type\":\"POP_UP\"}"));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppNotification.getInstance().showInApp(activity);
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getCampaigns().stream().anyMatch(c -> c.getCampaignMeta().getCampaignId().equals("before-logout")));

    MoEAnalyticsHelper.trackEvent(app, "lastBeforeLogout", new Properties());
    // The campaigns end before the user logs out: the meta sync that follows the logout brings none back.
    server.getLiveCampaigns().remove("MOE_APP_ID_PLACEHOLDER");
    MoEAnalyticsHelper.logoutUser(app);
    // Both the in-memory cache and the stored campaigns must be empty after logout.
    await(() -> cache.getCampaigns().isEmpty());
    assertTrue(InAppInstanceProvider.INSTANCE.getRepositoryForInstance(app, SdkInstanceManager.getDefaultInstance())
        .getAllCampaigns().isEmpty());
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("lastBeforeLogout")));
  }

  /**
   * Parses text and takes it as a JSON object; text that is not an object throws.
   */
  static JsonObject json(String text) {
    return JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(text));
  }

  /** Whether the campaign's view is on the activity, after the main thread ran what was posted. */
  private static boolean isShown(Activity activity, String campaignId) {
    // Runs posted work first, so a view the SDK added through the main looper can be found.
    ShadowLooper.idleMainLooper();
    return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag(campaignId)) != null;
  }

  @Test
  public void trackedEventShowsItsCampaignOnceAsTheCapAllows() throws Exception {
    Application app = start();
    // fc_meta count 1 with delay 0 allows the campaign to be shown once.
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"share-thanks\",\"template_type\":\"POP_UP\",\"trigger\":{\"primary_condition\":"
            + "{\"action_name\":\"castingDone\"}},\"delivery\":{\"priority\":1,\"fc_meta\":{\"count\":1,\"delay\":0}}}"),
        json("{\"campaign_id\":\"share-thanks\",\"template_type\":\"POP_UP\",\"primary_container\":{\"widgets\":["
            + "{\"type\":\"text\",\"content\":\"Thanks for sharing\"},{\"type\":\"close\"}]}}"));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppNotification.getInstance().showInApp(activity);
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getTriggerCampaigns().containsKey("castingDone"));

    MoEAnalyticsHelper.trackEvent(app, "castingDone", new Properties());
    await(() -> isShown(activity, "share-thanks"));
    // The fetch names the event that triggered the campaign.
    assertTrue(server.getCampaignFetchRequests().stream().anyMatch(body -> body.get("event") != null
        && JsonElementKt.getJsonObject(body.get("event")).get("name").toString().equals("\"castingDone\"")));
    ViewGroup inApp = activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("share-thanks"));
    ((ViewGroup) inApp.getChildAt(0)).getChildAt(0).performClick();
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("MOE_IN_APP_DISMISSED")
        && "\"share-thanks\"".equals(String.valueOf(p.getAttributes().get("campaign_id")))));

    // The cap of one show stops the second: the event reaches the server, no campaign is fetched.
    MoEAnalyticsHelper.trackEvent(app, "castingDone", new Properties());
    // Two castingDone points show that the second event was handled before the fetch count is
    // read.
    await(() -> server.getDataPoints().stream().filter(p -> p.getAction().equals("castingDone")).count() == 2);
    // The server lists the fetched campaign ids; share-thanks must be fetched only once.
    assertEquals(1, server.getCampaignFetches().stream().filter("share-thanks"::equals).count());
    assertTrue(!isShown(activity, "share-thanks"));
  }

  @Test
  public void campaignOnScreenIsShownAgainAfterTheScreenRotates() throws Exception {
    Application app = start();
    // The lifecycle observer lets the SDK see the activity being recreated.
    app.registerActivityLifecycleCallbacks(new GlobalActivityLifecycleObserver());
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"rotate-me\",\"trigger\":{\"primary_condition\":{\"action_name\":\"rotateShown\"}}}"),
        json("{\"campaign_id\":\"rotate-me\",\"primary_container\":{\"widgets\":[{\"type\":\"text\","
            + "\"content\":\"Still here\"},{\"type\":\"close\"}]}}"));
    // The controller is kept so the same screen can be recreated later.
    ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    InAppNotification.getInstance().showInApp(screen.get());
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    await(() -> cache.getTriggerCampaigns().containsKey("rotateShown"));
    MoEAnalyticsHelper.trackEvent(app, "rotateShown", new Properties());
    await(() -> isShown(screen.get(), "rotate-me"));

    Activity portrait = screen.get();
    // Changing the qualifiers before recreate gives the new activity a landscape configuration.
    RuntimeEnvironment.setQualifiers("+land");
    screen.recreate();
    assertTrue(screen.get() != portrait);
    await(() -> isShown(screen.get(), "rotate-me"));
  }

  @Test
  public void appForegroundCreatesTheNotificationChannel() throws Exception {
    Application app = start();
    app.registerActivityLifecycleCallbacks(new GlobalActivityLifecycleObserver());
    Robolectric.buildActivity(Activity.class).setup();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The channel is created through work started by the activity coming to the foreground, hence
    // the wait.
    await(() -> manager.getNotificationChannel("moe_default_channel") != null);
  }

  @Test
  public void pushPermissionIsAskedOnItsScreenAndTheAttemptReported() throws Exception {
    Application app = start();
    // With notifications disabled, the request actually goes to the permission screen.
    Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .setNotificationsEnabled(false);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    MoEPushHelper.getInstance().requestPushPermission(activity);
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
    // The first attempt is reported with request_count 1.
    await(() -> server.getDataPoints().stream().anyMatch(
        p -> p.getAction().equals("MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED")
            && "1".equals(String.valueOf(p.getAttributes().get("request_count")))));
  }

  @Test
  public void appForegroundRegistersThePushToken() throws Exception {
    Application app = start();
    app.registerActivityLifecycleCallbacks(new GlobalActivityLifecycleObserver());
    Robolectric.buildActivity(Activity.class).setup();
    // getResult throws if the token task has not completed; the test expects the token to be ready
    // here.
    String token = FirebaseMessaging.getInstance().getToken().getResult();
    await(() -> {
      // The looper is idled inside the condition, since await only sleeps.
      ShadowLooper.idleMainLooper();
      // The registered device's meta must carry the same token as push_id.
      return server.getDevices().values().stream().anyMatch(device -> token.equals(
          JsonElementKt.getJsonPrimitive(JsonElementKt.getJsonObject(device.get("meta")).get("push_id")).getContent()));
    });
  }

  @Test
  public void deviceLevelCapStopsEveryCampaignOfTheEventOnceReached() throws Exception {
    Application app = start();
    // Frequency data that earlier tests synced for this device would come back with a campaign fetch and count too.
    server.getFrequencyData().clear();
    // The rule counts the campaigns that events showed today before this test, as the stored day buckets hold them.
    long shown = ExtensionsKt.getFrequencyDataStats(app, SdkInstanceManager.getDefaultInstance())
        .get(FrequencyDataStatsType.TODAY).getCustomEvent();
    // The cap's max is one above what events have already shown today. With shown = 2, for
    // example, max is 3, so exactly one more event-triggered show fits.
    server.getInAppSettings().put("MOE_APP_ID_PLACEHOLDER", json("{\"frequency_capping_settings\":{\"c_e\":"
        + "{\"max\":" + (shown + 1) + ",\"unit\":\"DAY\",\"period\":1}}}"));
    try {
      for (String id : new String[] {"rated-a", "rated-b"}) {
        server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
            json("{\"campaign_id\":\"" + id + "\",\"trigger\":{\"primary_condition\":{\"action_name\":\"rated\"}},"
                + "\"delivery\":{\"priority\":" + (id.equals("rated-a") ? 2 : 1) + "}}"),
            json("{\"campaign_id\":\"" + id + "\",\"primary_container\":{\"widgets\":[{\"type\":\"text\","
                + "\"content\":\"Thanks\"},{\"type\":\"close\"}]}}"));
      }
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      InAppNotification.getInstance().showInApp(activity);
      InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
      await(() -> cache.getTriggerCampaigns().containsKey("rated"));

      MoEAnalyticsHelper.trackEvent(app, "rated", new Properties());
      await(() -> isShown(activity, "rated-a"));
      ViewGroup inApp = activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("rated-a"));
      ((ViewGroup) inApp.getChildAt(0)).getChildAt(0).performClick();

      // The second event finds the daily cap reached.
      MoEAnalyticsHelper.trackEvent(app, "rated", new Properties());
      await(() -> server.getDataPoints().stream().filter(p -> p.getAction().equals("rated")).count() == 2);
      // One fetch among the rated campaigns means the capped event fetched neither campaign, not
      // even rated-b, which has no cap of its own.
      assertEquals(1, server.getCampaignFetches().stream().filter(id -> id.startsWith("rated")).count());
      // Neither campaign may be on screen after the second event.
      assertTrue(!isShown(activity, "rated-a") && !isShown(activity, "rated-b"));
    } finally {
      // Removing the settings keeps later tests from running under this cap.
      server.getInAppSettings().remove("MOE_APP_ID_PLACEHOLDER");
    }
  }

  @Test
  public void homeStartShowsTheNativeCampaignDrawnByTheNativeEngine() throws Exception {
    Application app = start();
    // The campaign's image, 40x20, is served by the stand-in server.
    BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // ImageIO encodes the 40×20 image as PNG bytes for the server to serve.
    ImageIO.write(picture, "png", png);
    server.getFiles().put("home.png", png.toByteArray());
    // The native payload has text 3, an image 50 percent wide, a five-star rating 6, and a
    // three-level custom rating 7. Rating 7's change action writes the description of the chosen
    // level into widget 3.
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"native-home\",\"delivery\":{\"priority\":100},\"display\":{\"rules\":"
            + "{\"screen_names\":[\"" + RevampedHomeScreenActivity.class.getName() + "\"]}}}"),
        json("{\"campaign_id\":\"native-home\",\"template_type\":\"POP_UP\",\"primary_container\":{\"id\":1,"
            + "\"style\":{},\"widgets\":[{\"type\":\"container\",\"id\":2,\"style\":{\"width\":80},\"widgets\":["
            + "{\"type\":\"widget\",\"id\":3,\"view_type\":\"TEXT\",\"content\":\"Welcome home\",\"style\":"
            + "{\"font\":{\"size\":16}}},{\"type\":\"widget\",\"id\":5,\"view_type\":\"IMAGE\",\"content\":\""
            + server.getBaseUrl() + "/files/home.png\",\"style\":{\"width\":50}},{\"type\":\"widget\",\"id\":6,"
            + "\"view_type\":\"RATING\",\"style\":{\"number_of_ratings\":5,\"real_height\":40}},{\"type\":\"widget\","
            + "\"id\":7,\"view_type\":\"CUSTOM_RATING\",\"style\":{\"number_of_ratings\":3,\"real_height\":40},"
            + "\"rating_icons\":{\"3\":{\"description\":\"Great\"}},\"actions\":[{\"action_type\":\"rating_change\","
            + "\"actions\":[{\"action_type\":\"set_text\",\"widget_id\":3}]}]}]},"
            + "{\"type\":\"widget\",\"id\":4,\"view_type\":\"CLOSE_BUTTON\","
            + "\"style\":{},\"actions\":[{\"action_type\":\"dismiss\"}]}]}}"));
    // Home sends a user with no face to photo capture, so one face is stored first.
    JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
        new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    Activity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup().get();
    await(() -> isShown(home, "native-home"));

    View inApp = home.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("native-home"));
    // The campaign view is added directly to the activity's content view.
    assertEquals(home.findViewById(android.R.id.content), inApp.getParent());
    assertTrue(inApp instanceof RelativeLayout);
    ArrayList<View> texts = new ArrayList<>();
    inApp.findViewsWithText(texts, "Welcome home", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, texts.size());
    // The image widget is drawn at the image's aspect ratio and shows the image.
    ImageView image = inApp.findViewById(5 + 30000);
    // The height follows the image's 2:1 ratio with integer division: a width of 400 gives 200.
    assertEquals(image.getLayoutParams().width / 2, image.getLayoutParams().height);
    // The image is fetched from the server, and idling the looper lets posted work set the
    // drawable.
    await(() -> {
      ShadowLooper.idleMainLooper();
      return image.getDrawable() != null;
    });
    // The rating widgets are drawn; picking the custom rating's top value shows what it stands for.
    assertEquals(5, ((RatingBar) inApp.findViewById(6 + 30000)).getNumStars());
    ((RatingBar) inApp.findViewById(7 + 30000)).setRating(3);
    assertEquals("Great", ((TextView) inApp.findViewById(3 + 30000)).getText().toString());
  }
}
