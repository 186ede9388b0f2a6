/*
 * Checks that a minimised image campaign appears after its trigger event and expands to full
 * screen when its maximise control is clicked. The campaign is served by the in-process test
 * server. The test stores a PNG among the server's files and registers a live campaign triggered
 * by nudgeMe. It waits for the in-app cache to hold that trigger, then tracks the event and idles
 * the main looper until the tagged nudge view is in the activity's decor view. Finally it checks
 * the visibility of the control pair, clicks maximise, and checks that the controls swap and the
 * nudge's height becomes MATCH_PARENT.
 */
package com.moengage.core.analytics;

import static com.moengage.core.analytics.MoEngageJobsTest.await;
import static com.moengage.core.analytics.MoEngageJobsTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.TestJJApp;
import com.moengage.core.Properties;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.ViewHandler;
import com.moengage.inapp.internal.repository.InAppCache;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A resizeable image nudge is drawn with its size controls, and going full screen resizes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoeUtilsTest {

  @Test
  public void minimisedImageNudgeGoesFullScreenFromItsControl() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    // The picture's 40 by 20 pixels are never read back; the test only asserts that the image
    // widget becomes an ImageView.
    BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(picture, "png", png);
    TestJJApp.moEngageServer.getFiles().put("nudge.png", png.toByteArray());
    // The first JSON is the trigger, keyed on the action nudgeMe. The second is the payload: a
    // MINIMISED container 60 wide with a nested container holding image widget 5, fetched from the
    // server's own files URL, and close button 4.
    TestJJApp.moEngageServer.addLiveCampaign("MOE_APP_ID_PLACEHOLDER",
        json("{\"campaign_id\":\"image-nudge\",\"trigger\":{\"primary_condition\":{\"action_name\":\"nudgeMe\"}}}"),
        json("{\"campaign_id\":\"image-nudge\",\"template_type\":\"NON_INTRUSIVE\",\"position\":\"BOTTOM\","
            + "\"primary_container\":{\"id\":1,\"style\":{\"width\":60,\"display_size\":\"MINIMISED\"},\"widgets\":["
            + "{\"type\":\"container\",\"id\":2,\"style\":{},\"widgets\":[{\"type\":\"widget\",\"id\":5,"
            + "\"view_type\":\"IMAGE\",\"content\":\"" + TestJJApp.moEngageServer.getBaseUrl() + "/files/nudge.png\","
            + "\"style\":{\"width\":100}}]},{\"type\":\"widget\",\"id\":4,\"view_type\":\"CLOSE_BUTTON\","
            + "\"style\":{},\"actions\":[{\"action_type\":\"dismiss\"}]}]}}"));
    // The activity is built and resumed before the event, so the nudge is looked for in this
    // activity's decor view.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InAppCache cache = InAppInstanceProvider.INSTANCE.getCacheForInstance(SdkInstanceManager.getDefaultInstance());
    // The event is tracked only after the cache lists nudgeMe as a trigger, so that tracking meets
    // a registered campaign.
    await(() -> cache.getTriggerCampaigns().containsKey("nudgeMe"));

    MoEAnalyticsHelper.trackEvent(app, "nudgeMe", new Properties());
    await(() -> {
      // Idling the paused main looper on each check runs the UI work the SDK has posted; without
      // it, the view lookup below would not see the nudge.
      ShadowLooper.idleMainLooper();
      return activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("image-nudge")) != null;
    });
    View nudge = activity.getWindow().getDecorView().findViewWithTag(ViewHandler.Companion.viewTag("image-nudge"));
    // The image sits in its media container under the size controls: minimised, only full screen is offered.
    FrameLayout media = nudge.findViewById(5 + 30000);
    assertTrue(media.getChildAt(0) instanceof ImageView);
    // Child 0 of the media frame must be the image, and child 1 the controls group, holding
    // maximise then minimise.
    ViewGroup controls = (ViewGroup) media.getChildAt(1);
    View maximise = controls.getChildAt(0);
    View minimise = controls.getChildAt(1);
    assertEquals(View.VISIBLE, maximise.getVisibility());
    assertEquals(View.GONE, minimise.getVisibility());

    // After the click, the wait idles the looper until minimise shows, and only then are
    // maximise's visibility and the nudge's height checked.
    maximise.performClick();
    await(() -> {
      ShadowLooper.idleMainLooper();
      return minimise.getVisibility() == View.VISIBLE;
    });
    assertEquals(View.GONE, maximise.getVisibility());
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, nudge.getLayoutParams().height);
  }
}
