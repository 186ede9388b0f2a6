/*
 * Shows the person-relation bottom sheet in a bare FragmentActivity for one locally inserted
 * person. The test then picks the Mom row and waits for that person's stored relation to become
 * "mother".
 */
package com.jalsanor.android.messages.features.person.info.confirmation;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The relation sheet of a person's confirmation step: the relation picked in it is stored on the person. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RelationSheetTest {

    @Test
    public void thePickedRelationIsStored() throws Exception {
        SignedInUser user = new SignedInUser();
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        // Ann starts with the relation "friend", so a later read of "mother" can only come from
        // the sheet.
        Person ann = persons.insertLocal(new Person(0, null, "Ann", "friend", null, null, false, false, false, false, new ArrayList<>()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonRelationBottomSheetDialogFragment sheet = new PersonRelationBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // The person's id travels in the fragment arguments, which must be set before show()
        // attaches the fragment.
        args.putLong(PersonRelationBottomSheetDialogFragment.EXTRA_PERSON_ID, ann.getId());
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "PersonRelationBottomSheetDialogFragment");
        SignedInUser.await(() -> sheet.getView() != null);

        // Only the first rows are laid out: bring the "Mom" row into view first.
        RecyclerView rows = (RecyclerView) sheet.requireView();
        // Rows are read only after the adapter has items. Before that the list is empty and no Mom
        // entry can be found.
        SignedInUser.await(() -> rows.getAdapter().getItemCount() > 0);
        // The current list is in display order, so the index of the first Mom template is its
        // adapter position for scrolling.
        List<?> relations = ((ListAdapter<?, ?>) rows.getAdapter()).getCurrentList();
        rows.scrollToPosition(relations.indexOf(relations.stream().filter(t -> t instanceof PersonTemplate.Mom).findFirst().get()));
        // The row is found by its label text, the Mom template's shortName string, so the test
        // follows whatever wording that resource holds.
        SignedInUser.clickRow(sheet.requireView(), host.getString(new PersonTemplate.Mom().shortName));
        SignedInUser.await(() -> "mother".equals(persons.find(ann.getId()).getRelation()));
        assertEquals("mother", persons.find(ann.getId()).getRelation());
    }
}
