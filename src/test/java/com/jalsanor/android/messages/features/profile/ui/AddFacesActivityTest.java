package com.jalsanor.android.messages.features.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Job 46: a face chosen from my faces on a person's profile is added to that person on the server. */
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

        // The profile's "add faces" sheet, "choose face" row.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("PERSON", persons.find(mom.getId()))).setup().get();
        AddFacesActivity.Companion.launch(profile, new PersonTemplate.Mom(), persons.find(mom.getId()), "BROWSE_FACES");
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
