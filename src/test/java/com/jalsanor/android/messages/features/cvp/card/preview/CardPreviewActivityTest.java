/*
 * Builds a search hit, passes it to CardPreviewActivity.launch from a bare Activity, and starts
 * the preview from the intent that launch recorded. It then checks the cast-count text and the
 * member label, and that make starts casting with the hit's card and cast count.
 */
package com.jalsanor.android.messages.features.cvp.card.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.app.data.domain.CastedCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** A template tile opens its preview, which shows the card's cast count and sends "make" to casting. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardPreviewActivityTest {

    @Test
    public void theMakeButtonOpensCastingForTheCard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The SignedInUser is built only for what its constructor sets up; the test keeps no
        // reference to it.
        new SignedInUser();
        // A search hit as the home rows and search results hand it over.
        CastedCard hit = new CastedCard("1", "Birthday cake", "birthday-cake", "Starring You Ecard", true,
                "http://127.0.0.1:9/birthday-cake.jpg", "http://127.0.0.1:9/birthday-cake.mp4", null, null,
                Arrays.asList(1, 2), Collections.emptyList());
        // A plain Activity is the caller, so its shadow records the intent launch starts; that
        // intent then builds the real preview.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CardPreviewActivity.launch(home, hit);
        Intent preview = shadowOf(home).getNextStartedActivity();
        CardPreviewActivity activity = Robolectric.buildActivity(CardPreviewActivity.class, preview).setup().get();
        ShadowLooper.idleMainLooper();

        // The hit's cast counts 1 and 2 are expected to show as the range "1-2" inside
        // cast_person_count_format.
        assertEquals(app.getString(com.jalsanor.android.messages.R.string.cast_person_count_format, "1-2"),
                activity.getBinding().castCountView.getText().toString());
        assertEquals(View.VISIBLE, activity.getBinding().memberLabel.getVisibility());
        activity.getBinding().makeButton.performClick();

        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cast);
        // Resolving through the package manager checks which activity would handle the intent,
        // whether it names a component or only an action.
        assertEquals(CastCardActivity.class.getName(), app.getPackageManager().resolveActivity(cast, 0).activityInfo.name);
        assertEquals("birthday-cake", ((Card) cast.getParcelableExtra("extra_card")).getShortName());
        // For the hit's cast counts 1 and 2, the casting intent is expected to carry 2.
        assertEquals(2, cast.getIntExtra("extra_card_count", 0));
    }
}
