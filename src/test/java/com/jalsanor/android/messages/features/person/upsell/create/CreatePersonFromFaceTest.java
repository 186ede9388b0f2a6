/*
 * Covers two ways of adding Mom: picking an uploaded face in the faces-without-person picker, and
 * taking a new photo through a shadowed Camera. Each screen is built from the intent the previous
 * one started for a result. Results are passed back by hand with receiveResult from the innermost
 * screen outward: position to camera, then camera to create-person. next() waits for and removes
 * the next started-for-result intent, and each test ends by checking the posted relation and that
 * the posted head belongs to Mom.
 */
package com.jalsanor.android.messages.features.person.upsell.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity;
import com.jalsanor.android.messages.features.person.general.PersonTemplate;
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** Job 41: adding Mom, from one of my faces or from a new photo, posts her, with that face, to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CreatePersonFromFaceTest {

    @Test
    public void momMadeFromAnExistingFaceReachesTheServer() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);

        // Unlike the photo path below, after the picked face this path goes straight to the
        // confirmation step, with no details screen.
        Intent intent = CreatePersonActivity.getIntent(user.app, new PersonTemplate.Mom(), HeadCreationFlow.Regular.INSTANCE, false, true);
        CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.buttonChooseFace) != null);
        activity.findViewById(R.id.buttonChooseFace).performClick();
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The face button must open the faces-without-person picker. Its intent is answered below
        // without building that screen.
        assertEquals(FacesWithoutPersonPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Answers the picker with RESULT_OK and the face under "args_head", the key the
        // create-person screen is given in PersonDetailsStepsTest too.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("args_head", face));

        SignedInUser.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConfirmPersonFragment);
        assertEquals(ConfirmPersonFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // The first person on the server carries "mother", the relation for the Mom template.
        PersonResponse mom = user.serverPeople().get(0);
        assertEquals("mother", mom.getRelation());
        // The posted head's person id links the face to Mom's server id.
        assertEquals(mom.getId(), user.serverHeads().get(0).getPerson().getId());
    }

    /** The device camera: its shutter hands over a picture of one plain colour (no face in it). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Replaces Camera.takePicture in tests that list this shadow. Only the jpeg callback is
         * called; the shutter and raw callbacks are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 300 by 400 picture filled with one colour, compressed to JPEG at quality 90.
            Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(200, 150, 120));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The Camera argument is null, so the callback receives only the bytes.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** From the eCards Mom tile, "Take a photo": the new face comes back to this screen, which posts Mom with it. */
    @Test
    @Config(shadows = PhotoCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void momMadeFromANewPhotoReachesTheServer() throws Exception {
        SignedInUser user = new SignedInUser();
        // Granting CAMERA up front keeps the camera screen from stopping at a permission request.
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
        // Registers camera id 0 with ShadowCamera so the camera screen finds one camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The three-argument getIntent with the EcardRow flow for Mom, unlike the five-argument
        // form in the first test.
        Intent intent = CreatePersonActivity.getIntent(user.app, new PersonTemplate.Mom(), new HeadCreationFlow.PersonFlow.EcardRow(new PersonTemplate.Mom()));
        CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
        SignedInUser.await(() -> activity.findViewById(R.id.buttonOpenCamera) != null);
        activity.findViewById(R.id.buttonOpenCamera).performClick();
        // The create-person screen starts the camera screen for a result; next() takes that
        // intent.
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, next(activity)).setup().get();
        SignedInUser.await(() -> camera.findViewById(R.id.take_photo_button) != null);
        // The shutter click reaches PhotoCamera.takePicture, which hands over the JPEG bytes.
        camera.findViewById(R.id.take_photo_button).performClick();

        PositionHeadActivity position = Robolectric.buildActivity(PositionHeadActivity.class, next(camera)).setup().get();
        View save = position.findViewById(R.id.applyButton);
        SignedInUser.await(save::isEnabled);
        save.performClick();
        // Once the position screen is finishing, its result code and intent are set and can be
        // read from its shadow.
        SignedInUser.await(position::isFinishing);
        // Passes results back in reverse order: position's result to the camera screen, then the
        // camera's result to the create-person screen.
        shadowOf(camera).receiveResult(position.getIntent(), shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        shadowOf(activity).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // With the new face returned, the create-person screen starts the details screen for a
        // result.
        PersonInfoActivity details = Robolectric.buildActivity(PersonInfoActivity.class, next(activity)).setup().get();
        SignedInUser.confirmDetails(details, "Ann");
        SignedInUser.await(() -> !user.serverPeople().isEmpty());
        PersonResponse mom = user.serverPeople().get(0);
        // Name and relation are checked together: "Ann" typed in the details and "mother" from the
        // Mom template.
        assertEquals("Ann mother", mom.getName() + " " + mom.getRelation());
        // Exactly one head is posted, and it must belong to Mom.
        assertEquals(1, user.serverHeads().size());
        assertEquals(mom.getId(), user.serverHeads().get(0).getPerson().getId());
    }

    /** The next screen the activity opened for a result (work runs on Rx threads and timed posts). */
    private static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the queue untouched while waiting. get then removes the intent, so each call
        // returns the next screen and two calls for one started screen would fail on the second.
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
