package com.jalsanor.android.messages.features.cvp.card.cast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Casting: a face picked for a role gets its jaw line set, then takes the role; "make" opens the cast
 * card's screen (job 27) with the variation of the card's template group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CastCardActivityTest {

    @Test
    public void aPickedFaceIsCastIntoItsRole() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        // The card's template group as the content proxy serves it, with its one-face template.
        TestJJApp.appServer.putContent("templates", "birthday-cake-1", JsonParser.parseString(
                "{\"attributes\":{\"cast-num\":1,\"casting-card-thumb\":\"http://127.0.0.1:9/birthday-cake-1.jpg\","
                        + "\"mobile-mp4-video\":\"http://127.0.0.1:9/birthday-cake-1.mp4\"}}").getAsJsonObject());
        TestJJApp.appServer.putContent("template-groups", "birthday-cake", JsonParser.parseString(
                "{\"attributes\":{\"name\":\"Birthday cake\"},"
                        + "\"relationships\":{\"templates\":{\"data\":[{\"type\":\"templates\",\"id\":\"birthday-cake-1\"}]}}}").getAsJsonObject());
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Card card = (Card) SearchResultsItemBuilder.buildTemplate(new CastedCard("1", "Birthday cake", "birthday-cake",
                "Starring You Ecard", false, "http://127.0.0.1:9/birthday-cake.jpg", "http://127.0.0.1:9/birthday-cake.mp4",
                null, null, Collections.singletonList(1), Collections.emptyList()), null);

        // The preview's "make" opens casting by its action.
        Intent cast = new Intent("com.jalsanor.messages.cast.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_card_count", 1).putExtra("extra_castings", new HashMap<Integer, Long>())
                .putExtra("extra_category_name", "");
        CastCardActivity activity = Robolectric.buildActivity(CastCardActivity.class, cast).setup().get();
        ShadowLooper.idleMainLooper();

        // The full face picker answers with the chosen face for role 0.
        activity.onActivityResult(130, Activity.RESULT_OK, new Intent().putExtra("extra_head_id", head.getId()).putExtra("extra_role", 0));

        // The face has no jaw line yet: the jaw screen opens for it first, and its answer casts the face.
        ShadowActivity.IntentForResult jaw = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JawCutActivity.class.getName(), jaw.intent.getComponent().getClassName());
        assertEquals(head.getId(), jaw.intent.getLongExtra("EXTRA_HEAD_ID", -1));
        activity.onActivityResult(jaw.requestCode, Activity.RESULT_OK, new Intent());

        assertEquals(Long.valueOf(head.getId()), activity.mCastings.get(0));

        // The card found by search has no casting thumbnail: its variations come from its template
        // group, and "make" opens the cast card's screen (CVP) with the template's variation.
        SignedInUser.await(() -> activity.getMCard().getVariations().get("1").getAssets().getCastingThumbnail() != null);
        activity.findViewById(R.id.make_button).performClick();
        Intent cvp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), app.getPackageManager().resolveActivity(cvp, 0).activityInfo.name);
        Card made = cvp.getParcelableExtra("extra_card");
        assertEquals("birthday-cake-1", made.getCardVariation(1).getShortName());
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class, cvp).setup().get();
        assertEquals("Birthday cake", ((TextView) share.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
