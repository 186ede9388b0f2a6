/*
 * Places HTML campaigns on the server that TestJJApp holds and checks how the SDK draws them. A
 * home-screen pop-up is loaded into a WebView whose base URL is the campaign's local folder. An
 * event-triggered nudge sits at the bottom, 80 percent of the screen wide. A separate native
 * pop-up's Submit button sends the chosen rating as an appRated event. Nothing here starts the
 * SDK, so both tests depend on the instance the app started, and they reuse await and json from
 * MoEngageJobsTest.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;
import static com.moengage.core.analytics.MoEngageJobsTest.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.moengage.core.Properties;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.inapp.InAppNotification;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.repository.InAppCache;
import com.moengage.inapp.internal.ViewHandler;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import standin.moengage.MoEngageServer;

/** HTML campaigns served by the messaging server stand-in are drawn in a web view by the SDK's HTML engines. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoEngageHtmlTest {

  /**
   * Idles the main looper first so that views the SDK posted are attached, then looks the view up
   * by the SDK's tag for the campaign. It returns null while the campaign is not shown, which is
   * what the await calls poll.
   */
  private static View inApp(Activity activity, String campaignId) {
    ShadowLooper.idleMainLooper();
    return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag(campaignId));
  }

  @Test
  public void homeStartShowsTheHtmlCampaignAndAnEventItsHtmlNudge() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    MoEngageServer server = TestJJApp.moEngageServer;
    // The bytes are served at /files/logo.svg, the URL the campaign's assets map gives for
    // logo.svg.
    server.getFiles().put("logo.svg", "<svg/>".getBytes(StandardCharsets.UTF_8));
    // The first JSON is the campaign's metadata, here limited to the home activity by class name,
    // and the second is the payload fetched when it is shown.
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"html-home\",\"inapp_type\":\"HTML\",\"delivery\":{\"priority\":1000},\"display\":"
            + "{\"rules\":{\"screen_names\":[\"" + RevampedHomeScreenActivity.class.getName() + "\"]}}}"),
        json("{\"campaign_id\":\"html-home\",\"inapp_type\":\"HTML\",\"template_type\":\"POP_UP\",\"html\":"
            + "\"<html><body><img src='logo.svg'/>Hello from HTML</body></html>\",\"assets\":{\"logo.svg\":\""
            + server.getBaseUrl() + "/files/logo.svg\"}}"));
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"html-nudge\",\"inapp_type\":\"HTML\",\"template_type\":\"NON_INTRUSIVE\","
            + "\"position\":\"BOTTOM\",\"trigger\":{\"primary_condition\":{\"action_name\":\"htmlNudge\"}}}"),
        json("{\"campaign_id\":\"html-nudge\",\"inapp_type\":\"HTML\",\"template_type\":\"NON_INTRUSIVE\","
            + "\"position\":\"BOTTOM\",\"html\":\"<p>Nudge</p>\",\"style\":{\"width\":80,\"height\":20}}"));
    // The cleanup runs even when an assertion in showBoth fails.
    try {
      showBoth(app, server);
    } finally {
      // The server outlives the test: campaigns left live would be shown in other tests.
      server.getLiveCampaigns().get("MOE_APP_ID_PLACEHOLDER").removeIf(campaign ->
          campaign.get("campaign_id").toString().startsWith("\"html-"));
    }
  }

  /**
   * Runs the HTML checks on the home screen; the caller removes the campaigns afterwards.
   */
  private static void showBoth(Application app, MoEngageServer server) throws Exception {
    // Home sends a user with no face to photo capture, so one face is stored first.
    JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
        new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    // Building home is what makes the screen-name rule of html-home match.
    Activity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup().get();
    await(() -> inApp(home, "html-home") != null);

    // The WebView is looked up inside the campaign's view under the fixed id 20002.
    WebView page = ((ViewGroup) inApp(home, "html-home")).findViewById(20002);
    // The shadow records the last loadDataWithBaseURL call, so data and baseUrl are exactly what
    // the SDK passed.
    ShadowWebView.LoadDataWithBaseURL loaded = Shadows.shadowOf(page).getLastLoadDataWithBaseURL();
    assertTrue(loaded.data.contains("Hello from HTML"));
    // The page's links are resolved against the campaign's folder, where its files are stored.
    assertTrue(loaded.baseUrl.startsWith("file://") && loaded.baseUrl.endsWith("/html-home/html/"));

    MoEAnalyticsHelper.trackEvent(app, "htmlNudge", new Properties());
    await(() -> inApp(home, "html-nudge") != null);
    View nudge = inApp(home, "html-nudge");
    // Position BOTTOM is expected to become bottom-start gravity in a FrameLayout.
    assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) nudge.getLayoutParams()).gravity);
    // The style width of 80 is taken as a percentage of screen width: on a 1000 px wide screen,
    // for example, the nudge is 800 px.
    assertEquals(home.getResources().getDisplayMetrics().widthPixels * 80 / 100, nudge.getLayoutParams().width);
    assertTrue(Shadows.shadowOf((WebView) nudge.findViewById(20002)).getLastLoadDataWithBaseURL().data.contains("Nudge"));
  }

  @Test
  public void submittedRatingReachesTheServer() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    MoEngageServer server = TestJJApp.moEngageServer;
    // Widget 6 is a five-star rating. Button 8 first reads widget 6's rating as user input, then
    // tracks appRated with source in-app, then dismisses the pop-up.
    server.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"rate-us\",\"trigger\":{\"primary_condition\":{\"action_name\":\"rateUs\"}}}"),
        json("{\"campaign_id\":\"rate-us\",\"template_type\":\"POP_UP\",\"primary_container\":{\"id\":1,"
            + "\"style\":{},\"widgets\":[{\"type\":\"container\",\"id\":2,\"style\":{},\"widgets\":[{\"type\":\"widget\",\"id\":6,\"view_type\":\"RATING\",\"style\":"
            + "{\"number_of_ratings\":5,\"real_height\":40}},{\"type\":\"widget\",\"id\":8,\"view_type\":\"BUTTON\","
            + "\"content\":\"Submit\",\"style\":{},\"actions\":[{\"action_type\":\"user_input\",\"user_input_type\":"
            + "\"RATING\",\"widget_id\":6,\"actions\":[{\"action_type\":\"track_data\",\"track_type\":\"EVENT\","
            + "\"name\":\"appRated\",\"attributes\":{\"source\":\"in-app\"}}]},{\"action_type\":\"dismiss\"}]}]},"
            + "{\"type\":\"widget\",\"id\":4,\"view_type\":\"CLOSE_BUTTON\",\"style\":{},\"actions\":[{\"action_type\":\"dismiss\"}]}]}}"));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Registering the activity starts the campaign sync that fills the trigger cache polled next.
    InAppNotification.getInstance().showInApp(activity);
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    // Tracking before the trigger campaign is cached would not show anything, so the event waits
    // for the cache.
    await(() -> cache.getTriggerCampaigns().containsKey("rateUs"));
    MoEAnalyticsHelper.trackEvent(app, "rateUs", new Properties());
    await(() -> inApp(activity, "rate-us") != null);

    View inApp = inApp(activity, "rate-us");
    ((RatingBar) inApp.findViewById(6 + 30000)).setRating(4);
    inApp.findViewById(8 + 30000).performClick();
    // The rating arrives as the float text 4.0, and source arrives in JSON form with its quotes.
    await(() -> server.getDataPoints().stream().anyMatch(p -> p.getAction().equals("appRated")
        && "4.0".equals(String.valueOf(p.getAttributes().get("rating")))
        && "\"in-app\"".equals(String.valueOf(p.getAttributes().get("source")))));
    // The dismiss action that follows the tracking has removed the view.
    assertTrue(inApp(activity, "rate-us") == null);
  }
}
