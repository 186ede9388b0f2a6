package com.jalsanor.android.messages.features.head.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity;
import com.jalsanor.android.messages.features.person.info.name.NameControlsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Changing the face of a GIF: my faces opens from the GIF screen and passes the picked face back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFacesActivityTest {

    @Test
    public void aFacePickedForTheGifGoesBackToIt() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyFacesActivity.class)
                .putExtra(MyFacesActivity.EXTRA_FROM_GIF, true);
        MyFacesActivity activity = Robolectric.buildActivity(MyFacesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        MyFacesFragment faces =
                (MyFacesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(faces.requireArguments().getBoolean("EXTRA_FROM_GIF"));
        Intent picked = new Intent().putExtra(FacesPickerActivity.EXTRA_HEAD_ID, 4L);
        activity.onActivityResult(0, FacesPickerActivity.RESULT_OK_FROM_OLD_SINGLE_PICKER, picked);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(4L, shadowOf(activity).getResultIntent().getLongExtra(FacesPickerActivity.EXTRA_HEAD_ID, -1));
    }

    /** Job 40: a face with no person, opened from my faces, makes a new person of it and goes on to the name step. */
    @Test
    public void aPersonIsMadeFromAnOrphanFace() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);
        Intent intent = new Intent(user.app, PersonInfoActivity.class).putExtra("EXTRA_FROM_ORPHAN", true)
                .putExtra("EXTRA_HEAD_TEMPLATE_ID", 0L).putExtra("EXTRA_HEAD_ID", face.getId());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.addNewPersonButton) != null);
        activity.findViewById(R.id.addNewPersonButton).performClick();
        SignedInUser.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer) instanceof NameControlsFragment);
        Long personId = user.heads.getHeadDao().personIdForHeadId(face.getId());
        assertTrue(personId != null && user.graph.personsRepositoryProvider.get().find(personId) != null);
    }
}
