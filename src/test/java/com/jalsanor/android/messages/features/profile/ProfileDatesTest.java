/*
 * Opens the profile screen for a locally inserted person with one local face and checks three
 * things. A day-and-month result sent through the fragment result API is stored as her birthday. A
 * relation picked in the sheet after the activity is recreated is stored. A face tile whose
 * picture file is not on the device hides its loading indicator. openAnnsProfile sets the shared
 * fields persons, person and controller, so each test calls it before reading them.
 */
package com.jalsanor.android.messages.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.profile.ui.ProfileActivity;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.ProfileHumanHeadViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 45: a birthday picked on a person's profile is stored on that person. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileDatesTest {

    @Test
    public void pickedBirthdayIsStoredOnThePerson() throws Exception {
        ProfileActivity activity = openAnnsProfile();
        ShadowLooper.idleMainLooper();

        // The day and month sheet answers March 5 for the birthday picker (request code 1122).
        Calendar picked = Calendar.getInstance();
        // Only month and day are set; year and time of day stay at the current moment, and only
        // month and day are checked below.
        picked.set(Calendar.MONTH, Calendar.MARCH);
        picked.set(Calendar.DAY_OF_MONTH, 5);
        Bundle result = new Bundle();
        // The bundle carries the result action, the picked time in milliseconds and the request
        // code under the keys the profile reads.
        result.putInt("action", Activity.RESULT_OK);
        result.putLong("selectedDate", picked.getTimeInMillis());
        result.putInt("requestCode", 1122);
        // Sets the result on the activity's fragment manager under "DAY_MONTH_SELECTED_KEY",
        // reaching whatever listener the profile registered for that key without showing the
        // sheet.
        activity.getSupportFragmentManager().setFragmentResult("DAY_MONTH_SELECTED_KEY", result);
        // Idling the main looper lets the result listener run and store the date before the read
        // below.
        ShadowLooper.idleMainLooper();

        // Reads the person again by id, since the person field holds the object from insertion and
        // does not show what was stored later.
        Date birthday = persons.find(person.getId()).getBirthday();
        assertNotNull(birthday);
        Calendar stored = Calendar.getInstance();
        stored.setTime(birthday);
        // The stored date is split with the default time zone, the same one that built the picked
        // time.
        assertEquals(Calendar.MARCH, stored.get(Calendar.MONTH));
        assertEquals(5, stored.get(Calendar.DAY_OF_MONTH));
    }

    /** The relation sheet, restored with the profile after a rotation, stores the picked relation. */
    @Test
    public void relationPickedAfterARotationIsStoredOnThePerson() throws Exception {
        ProfileActivity activity = openAnnsProfile();
        ShadowLooper.idleMainLooper();
        // Clicking the relation name opens the relation sheet before the rotation.
        activity.findViewById(R.id.relationName).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() rebuilds the activity. The sheet is then found by its tag in the rotated
        // activity's fragment manager, where it was restored.
        ProfileActivity rotated = controller.recreate().get();
        ShadowLooper.idleMainLooper();

        Fragment sheet = rotated.getSupportFragmentManager().findFragmentByTag("RelationBottomSheetDialog");
        // The row is found by the label "Dad"; the check below expects the stored value "father".
        SignedInUser.clickRow(sheet.requireView(), "Dad");
        // The check follows the click with no wait and no looper idle.
        assertEquals("father", persons.find(person.getId()).getRelation());
    }

    @Test
    public void aFaceWhosePictureCannotBeReadStopsLoading() throws Exception {
        // The face's picture file is not on the device.
        ProfileActivity activity = openAnnsProfile();
        RecyclerView faces = activity.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda keep the tile it finds across polls.
        View[] tile = {null};
        SignedInUser.await(() -> {
            // Scans only the laid-out children and stops at the first whose holder is a
            // ProfileHumanHeadViewHolder.
            for (int i = 0; i < faces.getChildCount() && tile[0] == null; i++) {
                if (faces.getChildViewHolder(faces.getChildAt(i)) instanceof ProfileHumanHeadViewHolder) tile[0] = faces.getChildAt(i);
            }
            return tile[0] != null && tile[0].findViewById(R.id.profile_head_item_loading).getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, tile[0].findViewById(R.id.profile_head_item_loading).getVisibility());
    }

    /**
     * The next three fields are set by openAnnsProfile and read by the tests after it returns.
     */
    private PersonsRepository persons;
    private Person person;
    private ActivityController<ProfileActivity> controller;

    /** Opens the profile of a local person, Ann, with one face (file:///face.png), as made on the device. */
    private ProfileActivity openAnnsProfile() {
        JJApp app = (JJApp) RuntimeEnvironment.getApplication();
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        persons = component.personsRepositoryProvider.get();
        HeadsRepository heads = component.headsRepositoryProvider.get();
        Head head = heads.insertLocalHead(new Head(0, null, "file:///face.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        person = persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        // Linking the head to Ann's id is what makes the profile list the face.
        heads.updateHeadWithPerson(head.getId(), person.getId());

        // The intent carries the person read back from the repository under "PERSON", so it holds
        // the id that insertLocal assigned.
        Intent intent = new Intent(app, ProfileActivity.class).putExtra("PERSON", persons.find(person.getId()));
        // The controller is kept in a field so the rotation test can call recreate() on it.
        controller = Robolectric.buildActivity(ProfileActivity.class, intent);
        return controller.setup().get();
    }
}
