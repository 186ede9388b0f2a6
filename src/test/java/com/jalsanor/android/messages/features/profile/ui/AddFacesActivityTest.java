/*
 * Checks that a face added through a person's profile ends up as that person's on the server,
 * whether it is picked from the user's faces or taken as a new photo. The helper addFaces stores a
 * person locally, links the given face to her and posts her. It then opens her profile, taps the
 * first card of its faces list, optionally recreates the profile while the sheet is open, and taps
 * a sheet row. It returns the AddFacesActivity built from the intent that tap started. Each test
 * must assign user before calling addFaces, and the helper fills mom, profile and faces for the
 * test's later asserts.
 */
package com.jalsanor.android.messages.features.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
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
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity;
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity;
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonFromFaceTest;
import com.jalsanor.android.messages.features.profile.dialogs.AddFacesBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 46: a face chosen from my faces, or a new photo, added through a person's profile is that person's on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddFacesActivityTest {

    /**
     * Set by each test before addFaces, which reads its graph and heads; the helper fails with a
     * null user.
     */
    private SignedInUser user;
    /**
     * Reassigned to the copy returned by the post, so getRemoteId in the tests reads the server's
     * id for her.
     */
    private Person mom;
    private ProfileActivity profile;
    private RecyclerView faces;
    /**
     * False unless a test sets it before calling addFaces; when true the profile is recreated with
     * the sheet still showing.
     */
    private boolean rotateWithSheetOpen;

    /** Mom, with one of the user's faces, on the server; her profile opens and its add-face card's sheet picks the row. */
    private AddFacesActivity addFaces(Head first, int row) throws Exception {
        // insertLocal returns the stored person with her local id, which the face link and the
        // lookups below use.
        PersonsRepository persons = user.graph.personsRepositoryProvider.get();
        mom = persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        // The face is linked to her locally before the post, so the person sent to the server is
        // read back after the link.
        user.heads.updateHeadWithPerson(first.getId(), mom.getId());
        // blockingFirst waits for the first value the post emits, so she exists on the server
        // before her profile opens.
        mom = persons.postPerson(persons.find(mom.getId())).blockingFirst();

        // The profile's faces list starts with the add-face card; a tap on it opens the "add faces"
        // sheet, whose rows open the add-faces screen.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("PERSON", persons.find(mom.getId())));
        // The controller is kept so the rotation case can recreate this same profile.
        profile = controller.setup().get();
        faces = profile.findViewById(R.id.recycler_view);
        // The list is laid out again once the person's face above it has loaded.
        ImageView face = profile.findViewById(R.id.personFelectedFace);
        // Waits until the list has a child and her face image is set, so the tap lands on the
        // laid-out card.
        SignedInUser.await(() -> faces.getChildCount() > 0 && face.getDrawable() != null);
        View add = faces.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Centre of the card in the list's coordinates, e.g. a card at left 0 and width 200 gives
        // x = 100.
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        faces.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms later at the same point make one tap, sent straight to the list.
        faces.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's tasks due within the double-tap timeout plus 100 ms, so a click
        // posted with that delay is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        SignedInUser.await(() -> profile.getSupportFragmentManager().findFragmentByTag("AddFacesBottomSheetDialogFragment") != null);
        if (rotateWithSheetOpen) {
            // recreate destroys and rebuilds the activity; the profile field now points at the new
            // instance, whose fragment manager restores the sheet under the same tag.
            profile = controller.recreate().get();
            SignedInUser.await(() -> profile.getSupportFragmentManager().findFragmentByTag("AddFacesBottomSheetDialogFragment") != null);
        }
        AddFacesBottomSheetDialogFragment sheet = (AddFacesBottomSheetDialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag("AddFacesBottomSheetDialogFragment");
        // Taps the sheet row whose text is the string with the given resource id.
        SignedInUser.clickRow(sheet.requireView(), profile.getString(row));
        // getNextStartedActivity takes the intent the row started off the queue; building from it
        // gives the screen the extras the row put.
        return Robolectric.buildActivity(AddFacesActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aChosenFaceIsAddedToThePerson() throws Exception {
        user = new SignedInUser();
        Head first = user.uploadFace(true);
        // first is linked to her by addFaces; more is the one the picker returns below.
        Head more = user.uploadFace(false);
        AddFacesActivity activity = addFaces(first, R.string.btn_add_person_choose_face);
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacesWithoutPersonPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Delivers RESULT_OK with more under args_head, as though the picker had returned that
        // face.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("args_head", more));

        // Read once; mom is not reassigned after addFaces.
        String momId = mom.getRemoteId();
        SignedInUser.await(() -> activity.isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each head the server reports, here first and more, must name her as its person.
        for (com.jalsanor.android.messages.api.model.user.HeadResponse head : user.serverHeads()) {
            assertEquals(momId, head.getPerson().getId());
        }
    }

    /** The sheet, restored with the profile after a rotation, still opens the add-faces screen for her. */
    @Test
    public void theSheetRestoredAfterARotationStillAddsAFace() throws Exception {
        user = new SignedInUser();
        // Set before addFaces so the helper recreates the profile with the sheet open.
        rotateWithSheetOpen = true;
        AddFacesActivity activity = addFaces(user.uploadFace(true), R.string.btn_add_person_choose_face);
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(FacesWithoutPersonPickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** "Take a photo": the camera's picture, positioned and saved, becomes her second face, on the server and on her profile. */
    @Test
    @Config(shadows = CreatePersonFromFaceTest.PhotoCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewPhotoIsAddedToThePerson() throws Exception {
        user = new SignedInUser();
        // Camera permission is granted and camera 0 registered so the camera screen has a camera
        // to open.
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AddFacesActivity activity = addFaces(user.uploadFace(true), R.string.btn_add_person_open_camera);
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        SignedInUser.await(() -> camera.findViewById(R.id.take_photo_button) != null);
        camera.findViewById(R.id.take_photo_button).performClick();
        SignedInUser.await(() -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        // The positioning screen is built from the intent the camera screen started for a result.
        PositionHeadActivity position = Robolectric.buildActivity(PositionHeadActivity.class,
                shadowOf(camera).getNextStartedActivityForResult().intent).setup().get();
        View save = position.findViewById(R.id.applyButton);
        // Saving is only tapped once the button is enabled.
        SignedInUser.await(save::isEnabled);
        save.performClick();
        SignedInUser.await(position::isFinishing);

        List<com.jalsanor.android.messages.api.model.user.HeadResponse> heads = user.serverHeads();
        // Two heads: the face she started with and the new photo.
        assertEquals(2, heads.size());
        for (com.jalsanor.android.messages.api.model.user.HeadResponse head : heads) {
            assertEquals(mom.getRemoteId(), head.getPerson().getId());
        }
        // The add-face card and her two faces.
        SignedInUser.await(() -> faces.getAdapter().getItemCount() == 3);
        assertEquals(3, faces.getAdapter().getItemCount());
    }
}
