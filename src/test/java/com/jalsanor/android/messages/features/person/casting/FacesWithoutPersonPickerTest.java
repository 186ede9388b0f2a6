/*
 * Registers a user, uploads a default face and a second face, and links the default face to a new
 * person posted to the server. It then opens the picker and checks that it lists only the second
 * face and returns that face when tapped.
 */
package com.jalsanor.android.messages.features.person.casting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HumanHeadViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 44: the picker lists only the faces that have no person, and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FacesWithoutPersonPickerTest {

    @Test
    public void listsFacesWithoutAPersonAndReturnsThePickedOne() throws Exception {
        SignedInUser user = new SignedInUser();
        Head moms = user.uploadFace(true);
        Head untagged = user.uploadFace(false);
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        // The person is created locally first; updateHeadWithPerson links the face by local ids,
        // and postPerson then uploads the person and blocks for the answer.
        Person mom = persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        user.heads.updateHeadWithPerson(moms.getId(), mom.getId());
        persons.postPerson(persons.find(mom.getId())).blockingFirst();

        FacesWithoutPersonPickerActivity activity = Robolectric.buildActivity(FacesWithoutPersonPickerActivity.class).setup().get();
        FacesWithoutPersonPickerFragment picker = (FacesWithoutPersonPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<Long> shown = new ArrayList<>();
        SignedInUser.await(() -> {
            shown.clear();
            // The list is rebuilt on every poll; only HumanHeadViewItem entries count, so other
            // kinds of list items are ignored.
            for (Object item : picker.getMHeadAdapter().getCurrentList()) {
                if (item instanceof HumanHeadViewItem) shown.add(((HumanHeadViewItem) item).getHead().getId());
            }
            // Posting Mom re-links her face a moment later; the list settles on the untagged face alone.
            return shown.equals(List.of(untagged.getId()));
        });
        // Repeated because SignedInUser.await returns without failing on timeout.
        assertEquals(List.of(untagged.getId()), shown);

        // Calls the fragment's click handler directly instead of tapping a view; the activity's
        // result should then be OK, with the head's Parcelable under "args_head".
        picker.onHeadClick(untagged);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(untagged.getId(), ((Head) shadowOf(activity).getResultIntent().getParcelableExtra("args_head")).getId());
    }
}
