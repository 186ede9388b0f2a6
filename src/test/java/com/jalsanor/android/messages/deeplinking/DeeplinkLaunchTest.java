/*
 * Opens app links the way the system would and follows what LaunchActivity starts. open builds a
 * VIEW intent for the app's package, checks that the manifest resolves it to LaunchActivity,
 * starts that activity and polls for the next started activity. searchHomeStarts checks that this
 * next activity is the home screen, stores a local head and returns what home starts in turn. A
 * search link should land on a search intent carrying the decoded query and the deeplink source. A
 * search link with no query should go home with nothing further, and a content link should open
 * the preview of a card put on the test app's server.
 */
package com.jalsanor.android.messages.deeplinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.search.Searchable;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

/** A link opened from outside starts the launcher, which opens what the link names once its checks are done. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeeplinkLaunchTest {

    /** Opens the link as the system does (the manifest resolves it) and returns the screen the launcher starts. */
    private static Intent open(String link) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // setPackage limits resolution to this app, so the check below proves the manifest's own
        // filter sends the link to the launcher.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Polls up to 500 rounds, advancing the main looper 10 ms and sleeping 10 ms each round,
        // since the launcher's checks may finish off the main thread; the result is null if
        // nothing was started in that time.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    /** Home as the launcher opened it, with a face stored so it does not go to photo capture. */
    private static Intent searchHomeStarts(Intent home) {
        Application app = ApplicationProvider.getApplicationContext();
        // The launcher must have routed to the home screen; any other target fails here.
        assertEquals(RevampedHomeScreenActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // The head is stored before home is built, because home looks for a face as it starts.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Robolectric.buildActivity(RevampedHomeScreenActivity.class, home).setup();
        // Only the first activity home starts is returned, and null means home opened nothing
        // further.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aSearchLinkOpensHomeOnTheSearchScreen() throws Exception {
        // The query is URL-encoded in the link and must arrive decoded, with its space restored.
        Intent search = searchHomeStarts(open("com.jalsanor.android.messages.fbmessenger://search///query=happy%20birthday&origin=push"));
        // Home forwards the search as an intent with this action and a Searchable.Search extra
        // under the key search.
        assertEquals("com.jalsanor.messages.search.algolia", search.getAction());
        Searchable.Search extra = search.getParcelableExtra("search");
        assertEquals("happy birthday", extra.getQuery());
        assertEquals(Searchable.SearchSource.DEEPLINK, extra.getSource());
    }

    @Test
    public void aSearchLinkWithoutAQueryOpensHomeAlone() throws Exception {
        // The search cannot be built without a query: the link fails and the launch goes home.
        assertNull(searchHomeStarts(open("com.jalsanor.android.messages.fbmessenger://search///origin=push")));
    }

    @Test
    public void aContentLinkOpensThePreviewOfTheCardItNames() throws Exception {
        // The card the link names is seeded first; its name and slug match the link's shortName,
        // so the card can be found while the launch runs.
        JsonObject card = new JsonObject();
        card.addProperty("objectID", "d1");
        card.addProperty("name", "salsa-night");
        card.addProperty("slug", "salsa-night");
        card.addProperty("templateGroupTypeName", "Starring You Ecard");
        card.addProperty("thumbnail", "http://127.0.0.1/salsa-night.jpg");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        TestJJApp.appServer.putCard(card);

        // No home step here: for a content link the launcher starts the preview itself.
        Intent preview = open("com.jalsanor.android.messages.fbmessenger://view///type=sy_ecard&shortName=salsa-night&origin=push");

        assertEquals(CardPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the card as a parcelable extra whose short name matches the link.
        assertEquals("salsa-night", ((Card) preview.getParcelableExtra("extra_card")).getShortName());
    }
}
