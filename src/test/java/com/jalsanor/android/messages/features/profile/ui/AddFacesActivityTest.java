package com.jalsanor.android.messages.features.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity;
import com.jalsanor.android.messages.features.profile.dialogs.AddFacesBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/** Job 46: a face chosen from my faces through a person's profile is added to that person on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddFacesActivityTest {

    @Test
    public void aChosenFaceIsAddedToThePerson() throws Exception {
        SignedInUser user = new SignedInUser();
        Head first = user.uploadFace(true);
        Head more = user.uploadFace(false);
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        Person mom = persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        user.heads.updateHeadWithPerson(first.getId(), mom.getId());
        mom = persons.postPerson(persons.find(mom.getId())).blockingFirst();

        // The profile's faces list starts with the add-face card; a tap on it opens the "add faces"
        // sheet, whose "choose face" row opens the add-faces screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("PERSON", persons.find(mom.getId()))).setup().get();
        RecyclerView faces = profile.findViewById(R.id.recycler_view);
        // The list is laid out again once the person's face above it has loaded.
        ImageView face = profile.findViewById(R.id.personFelectedFace);
        SignedInUser.await(() -> faces.getChildCount() > 0 && face.getDrawable() != null);
        View add = faces.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        faces.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        faces.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        SignedInUser.await(() -> profile.getSupportFragmentManager().findFragmentByTag("AddFacesBottomSheetDialogFragment") != null);
        AddFacesBottomSheetDialogFragment sheet = (AddFacesBottomSheetDialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag("AddFacesBottomSheetDialogFragment");
        SignedInUser.clickRow(sheet.requireView(), profile.getString(R.string.btn_add_person_choose_face));
        AddFacesActivity activity = Robolectric.buildActivity(AddFacesActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacesWithoutPersonPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("args_head", more));

        String momId = mom.getRemoteId();
        SignedInUser.await(() -> activity.isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (com.jalsanor.android.messages.api.model.user.HeadResponse head : user.serverHeads()) {
            assertEquals(momId, head.getPerson().getId());
        }
    }
}
