/*
 * Drives a reply pick from start to finish: a pick intent shaped like Messenger's is resolved and
 * used to start home, which must register itself on the FacebookManager singleton. The card share
 * screen is then opened for a one-face card, its Messenger send button is tapped, and the test
 * polls the main looper until home finishes before reading home's result intent. Home has to be
 * running before the share screen opens, because the share screen's options are checked against
 * that registration. The singleton and FileProvider's static cache are the state shared across
 * tests; the first is cleared in tearDown, the second at the start of the test.
 */
package com.jalsanor.android.messages.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivityTest;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.FacebookManager;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Messenger's reply button picks content from home: home becomes the reply target, the card's screen then offers
 * only Messenger, and the card's video goes back to the conversation as home's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessengerReplyTest {

    /**
     * Runs after every test in this class, failed ones included, so the singleton never keeps hold
     * of this test's home activity.
     */
    @After
    public void tearDown() {
        // The reply target is process-wide.
        FacebookManager.getInstance().setMessengerReplyActivity(null);
    }

    @Test
    public void aReplyFromMessengerSendsTheCardsVideoBackToTheConversation() throws Exception {
        // FileProvider keeps the roots of an earlier test's cache directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = ApplicationProvider.getApplicationContext();
        // The instance is not kept; only the effects of constructing it are needed before a face
        // can be stored.
        new SignedInUser();
        // The returned head's id is what castings slot 0 refers to below.
        Head head = SignedInUser.insertLocalFace();
        // As Messenger sends it: a pick in its platform category, the thread in the app link extras.
        Bundle extras = new Bundle();
        // The thread token set here must come back unchanged on home's result intent.
        extras.putString("com.facebook.orca.extra.THREAD_TOKEN", "thread-1");
        extras.putBoolean("com.facebook.orca.extra.IS_REPLY", true);
        Bundle appLink = new Bundle();
        appLink.putBundle("extras", extras);
        // Restricting the intent to this package makes the resolve check below test this app's own
        // manifest filter for the pick action plus the platform category.
        Intent pick = new Intent(Intent.ACTION_PICK).setPackage(app.getPackageName())
                .addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314")
                .putExtra("al_applink_data", appLink);
        assertEquals(RevampedHomeScreenActivity.class.getName(), pick.resolveActivity(app.getPackageManager()).getClassName());

        // setup() runs create, start and resume, so anything home registers in those steps is in
        // place by the next assertion.
        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class, pick).setup().get();
        // assertSame checks identity: the registered target must be this very activity instance,
        // not just an equal one.
        assertSame(home, FacebookManager.getInstance().mMessengerReplyActivity);

        // The card's screen, as the casting screen's make opens it.
        CardVariation variation = new CardVariation();
        // A single cast size of 1, matching the single castings entry keyed by slot 0.
        variation.setCastCount(Collections.singletonList(1));
        variation.setShortName("tap-dance-1");
        // The same served URL fills both URL fields of the asset.
        String template = TestJJApp.serveTemplate("card.mp4", "tap-dance.mp4");
        AssetCollection assets = new AssetCollection();
        assets.put("video", new Asset(template, template, null));
        variation.setAssets(assets);
        CardVariationCollection variations = new CardVariationCollection();
        variations.put("1", variation);
        Card card = new Card("1", "", true, "Tap dance", "tap-dance", new Date(), variations, null,
                Collections.singletonList(1), true, false, ContentType.SY_ECARD, "", "", null);
        HashMap<Integer, Long> castings = new HashMap<>();
        // Slot 0 gets the id of the face stored above.
        castings.put(0, head.getId());
        Intent cvp = new Intent("com.jalsanor.messages.cvp.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_castings", castings);
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class, cvp).setup().get();
        // Cast to the shared base class to reach its recycler view and Messenger button container.
        BaseShareAppsFragment options = (BaseShareAppsFragment) share.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        ShareCardActivityTest.awaitShareOptions(options);
        // A reply offers Messenger alone.
        assertEquals(View.GONE, options.mRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, options.mFbMessengerButtonContainer.getVisibility());

        share.findViewById(R.id.messenger_send_button).performClick();
        // At most 1000 rounds, each advancing the looper clock 10 ms and sleeping 10 ms of real
        // time so background work can run: 10 s of looper time and at least 10 s of wall time
        // before giving up, ending earlier as soon as home finishes.
        for (int i = 0; i < 1000 && !home.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        // The exported video is home's result for Messenger's thread, and home is done.
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent reply = shadowOf(home).getResultIntent();
        assertEquals("video/mp4", reply.getType());
        assertEquals("thread-1", reply.getStringExtra("com.facebook.orca.extra.THREAD_TOKEN"));
        // The file name comes from the result URI's last segment; for a URI ending in "x.mp4" the
        // file checked is outputs/x.mp4 in the share screen's external cache directory.
        File video = new File(share.getExternalCacheDir(), "outputs/" + reply.getData().getLastPathSegment());
        // A non-zero length shows the export wrote data, not just a name.
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
    }
}
