/*
 * Drives the person-details screen through its steps under Robolectric, from the name step to
 * confirmation, and checks what ends up stored and posted. pickFaceForNewFriend builds the
 * create-person screen and hands it an uploaded face as a picker result; the intent that screen
 * then starts for a result is what launches PersonInfoActivity. step(), next() and pickDate all
 * read the activity field, so each test sets it before calling them. The first test checks the
 * stored and posted person and the result handed back to the create-person screen. The second
 * recreates the activity after the name step and checks the repository still holds one person with
 * that name.
 */
package com.jalsanor.android.messages.features.person.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsFragment;
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsFragment;
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsFragment;
import com.jalsanor.android.messages.features.person.info.name.NameControlsFragment;
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsFragment;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment;
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity;
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Job 42: a new person's details, one step at a time: a name (an empty or too long one is refused where it is typed),
 * a relation, a birthday and an anniversary; once confirmed the person reaches the server and stays on the device with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PersonDetailsStepsTest {

    /**
     * Set by each test right after building PersonInfoActivity and set again after a recreate,
     * because step(), next() and pickDate read it instead of taking the activity as a parameter.
     */
    private PersonInfoActivity activity;

    /**
     * The current step is the fragment in the controls container. It is null before the first step
     * is attached, which is why callers test instanceof before calling getView().
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer);
    }

    private void next(Class<? extends Fragment> nextStep) throws InterruptedException {
        activity.findViewById(R.id.personNextButton).performClick();
        // The condition also requires a view, so the class check below runs only once the new
        // step's layout exists, not while the fragment is still being attached.
        SignedInUser.await(() -> nextStep.isInstance(step()) && step().getView() != null);
        // isInstance above also accepts a subclass of nextStep; this assertion demands the exact
        // class.
        assertEquals(nextStep, step().getClass());
    }

    /** Opens the step's day-and-month sheet from its day field, turns the pickers to the date and saves it. */
    private void pickDate(int dayField, int month, int day) {
        activity.findViewById(dayField).performClick();
        // Idling the main looper lets the click's fragment transaction commit, so the sheet is in
        // the fragment list read next.
        ShadowLooper.idleMainLooper();
        // findFirst().get() throws NoSuchElementException when no sheet was shown, so a missing
        // sheet fails the test here.
        DayAndMonthBottomSheetFragment sheet = (DayAndMonthBottomSheetFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof DayAndMonthBottomSheetFragment).findFirst().get();
        // The scroll listeners are called directly instead of scrolling the pickers. The month
        // goes through unchanged because Calendar months start at 0 (MARCH is 2), and the day is
        // shifted down by one, so day 5 becomes position 4.
        sheet.getBinding().monthPicker.getOnScrollChangedListener().onScrollChanged(month);
        sheet.getBinding().dayPicker.getOnScrollChangedListener().onScrollChanged(day - 1);
        // Saving and then idling lets the picked date reach the step before the caller presses
        // next.
        sheet.getBinding().okBtn.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The create-person screen opens the details steps once a face is picked for the new person. */
    private static CreatePersonActivity pickFaceForNewFriend(SignedInUser user) throws Exception {
        // This uploaded face is the one handed back below as the picker's result.
        Head face = user.uploadFace(true);
        CreatePersonActivity create = Robolectric.buildActivity(CreatePersonActivity.class, CreatePersonActivity.getIntent(
                user.app, new PersonTemplate.Friend(), HeadCreationFlow.Regular.INSTANCE)).setup().get();
        SignedInUser.await(() -> create.findViewById(R.id.buttonChooseFace) != null);
        create.findViewById(R.id.buttonChooseFace).performClick();
        SignedInUser.await(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        // Answers the face request with RESULT_OK and the face under "args_head", in place of the
        // picker screen, which is never built.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("args_head", face));
        // Uses peek, not get, so the details intent stays queued for the caller to take with
        // getNextStartedActivityForResult.
        SignedInUser.await(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        return create;
    }

    @Test
    public void detailsEnteredStepByStepReachTheServer() throws Exception {
        SignedInUser user = new SignedInUser();
        CreatePersonActivity create = pickFaceForNewFriend(user);
        // Builds the details screen from the exact intent the create-person screen started, so it
        // receives the same extras the app passes.
        activity = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        SignedInUser.await(() -> step() instanceof NameControlsFragment && step().getView() != null);

        EditText name = activity.findViewById(R.id.addPersonNameEditText);
        // Both names must leave the error shown, the next button disabled and the name step in
        // place. "Rosalind Maria" is 14 characters with its space and "Rosa" below is 4, so the
        // length limit falls between the two.
        for (String refused : new String[]{"", "Rosalind Maria"}) {
            name.setText(refused);
            // The check is triggered through the keyboard's done action, followed by idling the
            // main looper.
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.add_person_name_error),
                    String.valueOf(((TextInputLayout) activity.findViewById(R.id.addPersonNameTextField)).getError()));
            assertFalse(activity.findViewById(R.id.personNextButton).isEnabled());
            assertEquals(NameControlsFragment.class, step().getClass());
        }
        // No done action here. Idling the looper lets the accepted name enable the next button
        // before next() clicks it.
        name.setText("Rosa");
        ShadowLooper.idleMainLooper();
        next(RelationControlsFragment.class);

        // The partner chip is what later posts the relation "partner", checked with the name
        // further down.
        activity.findViewById(R.id.relationPartnerChip).performClick();
        ShadowLooper.idleMainLooper();
        next(BirthdayControlsFragment.class);

        // March 5 and, below, June 21 are what the final check expects as "03-05 06-21".
        pickDate(R.id.addPersonBirthdayDayEditText, Calendar.MARCH, 5);
        next(AnniversaryControlsFragment.class);

        pickDate(R.id.addPersonAnniversaryDayEditText, Calendar.JUNE, 21);
        next(ConfirmPersonControlsFragment.class);

        // Confirmed, the person is posted and kept on the device, a draft no more, with its dates.
        activity.findViewById(R.id.personNextButton).performClick();
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        // Waits for both a stored person and its remote id, so the checks below run once the
        // server id is known locally; it is compared with the posted id further down.
        SignedInUser.await(() -> !persons.findAll().isEmpty() && persons.findAll().get(0).getRemoteId() != null);
        Person stored = persons.findAll().get(0);
        assertFalse(stored.isDraft());
        // "MM-dd" zero-pads month and day, so March 5 formats as "03-05". The year is left out
        // because the pickers set only day and month.
        SimpleDateFormat monthAndDay = new SimpleDateFormat("MM-dd", Locale.US);
        assertEquals("03-05 06-21", monthAndDay.format(stored.getBirthday()) + " " + monthAndDay.format(stored.getAnniversary()));
        PersonResponse posted = user.serverPeople().get(0);
        assertEquals(stored.getRemoteId(), posted.getId());
        // Name and relation are joined with a space so a single assertion covers both: "Rosa" and
        // "partner".
        assertEquals("Rosa partner", posted.getName() + " " + posted.getRelation());

        // The details screen closes and hands the person back: the create-person screen goes on to its confirmation.
        SignedInUser.await(activity::isFinishing);
        // Robolectric does not route results between separately built activities, so the details
        // screen's result code and intent are fed by hand to the create-person screen as the
        // answer to its request.
        shadowOf(create).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        SignedInUser.await(() -> create.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConfirmPersonFragment);
        assertEquals(ConfirmPersonFragment.class, create.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    /** Turning the device on a step keeps the person being made, and its name, for the steps still to come. */
    @Test
    public void turningTheDeviceKeepsThePersonBeingMade() throws Exception {
        SignedInUser user = new SignedInUser();
        CreatePersonActivity create = pickFaceForNewFriend(user);
        // The controller is kept so the test can call recreate() on the same activity.
        ActivityController<PersonInfoActivity> details = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(create).getNextStartedActivityForResult().intent).setup();
        activity = details.get();
        SignedInUser.await(() -> step() instanceof NameControlsFragment && step().getView() != null);
        ((EditText) activity.findViewById(R.id.addPersonNameEditText)).setText("Rosa");
        next(RelationControlsFragment.class);

        // recreate() destroys and rebuilds the activity as a configuration change does. The old
        // instance is gone, so the field is set again from the controller.
        details.recreate();
        activity = details.get();
        ShadowLooper.idleMainLooper();

        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        // Exactly one person: the rebuilt activity must not add a second one alongside the person
        // made before the rotation.
        assertEquals(1, persons.findAll().size());
        assertEquals("Rosa", persons.findAll().get(0).getName());
    }
}
