/*
 * Follows a new user's first face from a gallery photo, through positioning, to the create-me
 * prompt, and from there through the details screen to the server. Robolectric records started
 * activities instead of launching them, so each screen is built from the intent the previous one
 * started. The closing checks cover the posted relation, the single posted head and its owner, and
 * the confirmation title on the create-person screen.
 */
package com.jalsanor.android.messages.features.person.upsell.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivityTest;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment;
import com.jalsanor.app.ui.upsell.UpsellMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 48: once the first face is saved, the create-me prompt shows; "Create Me" takes "Me" through its details
 * to the server, holding that face, and ends on Me's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateMeFromUpsellTest {

    @Test
    public void createMeFromThePromptPostsMeWithTheFirstFace() throws Exception {
        SignedInUser user = new SignedInUser();
        // A new user's first face: a gallery photo picked on the photo screen, positioned and applied.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A 300 by 400 photo filled with one colour, written as a JPEG file so Uri.fromFile gives
        // a file the position screen can read.
        photo.eraseColor(Color.rgb(120, 160, 200));
        File file = new File(user.app.getCacheDir(), "me.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The position screen is opened with the gallery-pick intent that
        // TakePhotoActivityTest.pickFromGallery builds for the file's Uri.
        PositionHeadActivity position = Robolectric.buildActivity(PositionHeadActivity.class,
                TakePhotoActivityTest.pickFromGallery(Uri.fromFile(file))).setup().get();
        View apply = position.findViewById(R.id.applyButton);
        SignedInUser.await(apply::isEnabled);
        apply.performClick();
        // The prompt is found by the tag "UPSELL_ME" in the position screen's own fragment
        // manager, so it appears over that screen after the face is applied.
        SignedInUser.await(() -> position.getSupportFragmentManager().findFragmentByTag("UPSELL_ME") != null);

        ((UpsellMeFragment) position.getSupportFragmentManager().findFragmentByTag("UPSELL_ME"))
                .requireView().findViewById(R.id.upsell_create_me_btn).performClick();
        // Here the details screen is started with a plain startActivity, so it is read from the
        // started-activity queue, not the for-result one.
        SignedInUser.await(() -> shadowOf(position).peekNextStartedActivity() != null);
        Intent details = shadowOf(position).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), details.getComponent().getClassName());

        // Me's details: a name, the other steps skipped, and confirmed.
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, details).setup().get();
        // Only a name is given. The relation "me" checked below is therefore set by the create-me
        // route, not by the user.
        SignedInUser.confirmDetails(info, "Sam");
        SignedInUser.await(() -> !user.serverPeople().isEmpty());

        PersonResponse me = user.serverPeople().get(0);
        assertEquals("me", me.getRelation());
        // Exactly one head reaches the server, and its person id must equal Me's server id.
        assertEquals(1, user.serverHeads().size());
        assertEquals(me.getId(), user.serverHeads().get(0).getPerson().getId());

        // The details screen hands over to the create-person screen, which opens straight on Me's confirmation.
        SignedInUser.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        // The details screen also opens the create-person screen with a plain startActivity, not
        // as a result handed back.
        CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.confirmationTitle) != null);
        assertEquals(ConfirmPersonFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // The title must equal the Me template's confirmation title string, so a different
        // template's text would fail here.
        assertEquals(activity.getString(new PersonTemplate.Me().confirmationPersonTitleResId),
                ((TextView) activity.findViewById(R.id.confirmationTitle)).getText().toString());
    }
}
