package com.jalsanor.android.messages.features.person.upsell.create;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Job 48: once "Me" is made from the create-me prompt, the person screen opens straight on Me's confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CreateMeFromUpsellTest {

    @Test
    public void meIsConfirmedWithoutAskingForAFace() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        Person me = persons.insertLocal(new Person(0, null, "Me", "me", null, null, true, false, false, false, new ArrayList<>()));
        user.heads.updateHeadWithPerson(face.getId(), me.getId());

        // As the person details screen opens it when it ends an upsell-me flow.
        PersonTemplate.Me template = new PersonTemplate.Me();
        Intent intent = new Intent(user.app, CreatePersonActivity.class)
                .putExtra("extra_person_template", template)
                .putExtra("extra_flow", new HeadCreationFlow.PersonFlow.Regular(template, null))
                .putExtra("EXTRA_HEAD_ID", 0L)
                .putExtra("FROM_UPSELL_ME", true);
        CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.confirmationTitle) != null);

        assertEquals(ConfirmPersonFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        assertEquals(activity.getString(template.confirmationPersonTitleResId),
                ((TextView) activity.findViewById(R.id.confirmationTitle)).getText().toString());
    }
}
