package com.jalsanor.android.messages.features.person.upsell.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 41: adding Mom from the casting screen with one of my faces posts her, with that face, to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CreatePersonFromFaceTest {

    @Test
    public void momMadeFromAnExistingFaceReachesTheServer() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);

        Intent intent = CreatePersonActivity.getIntent(user.app, new PersonTemplate.Mom(), HeadCreationFlow.Regular.INSTANCE, false, true);
        CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.buttonChooseFace) != null);
        activity.findViewById(R.id.buttonChooseFace).performClick();
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacesWithoutPersonPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("args_head", face));

        SignedInUser.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConfirmPersonFragment);
        assertEquals(ConfirmPersonFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        PersonResponse mom = user.serverPeople().get(0);
        assertEquals("mother", mom.getRelation());
        assertEquals(mom.getId(), user.serverHeads().get(0).getPerson().getId());
    }
}
