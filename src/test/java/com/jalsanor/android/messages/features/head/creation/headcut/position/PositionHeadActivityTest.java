package com.jalsanor.android.messages.features.head.creation.headcut.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivityTest;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A cut head is saved: it is uploaded through the presigned store and posted to /v1/heads, and home's floating head shows it.
 * On a gallery photo with several faces, "no" steps to the next face, which the screen then positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionHeadActivityTest {

    private DaggerAppComponent.AppComponentImpl graph;
    private Bitmap photo;
    private long templateId;

    /** Opens the screen as the camera screen does on its photo, in which no face was found. */
    private PositionHeadActivity open(HeadTemplateEntity.ImageSource source) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(app.getCacheDir(), "selfie.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The template the camera screen leaves for a new face of the profile flow.
        templateId = graph.headTemplatesRepositoryProvider.get().getHeadTemplateDao().insert(new HeadTemplateEntity(0,
                file.toURI().toString(), "", source, new HeadTemplateEntity.HeadFlow(null, "regular", ""), true, 1f,
                Mask.values()[0], false, "", new Date()));

        // The person on whose profile the face is added.
        PersonsRepository persons = graph.personsRepositoryProvider.get();
        Person mom = persons.postPerson(persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()))).blockingFirst();

        PositionHeadActivity activity = Robolectric.buildActivity(PositionHeadActivity.class, PositionHeadActivity.getIntent(
                app, templateId, mom, "castingFlow", true, "", false, null, false, 0, false, "", false)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aCutHeadIsUploadedAndPosted() throws Exception {
        PositionHeadActivity activity = open(HeadTemplateEntity.ImageSource.Camera);
        View apply = activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer)
                .requireView().findViewById(R.id.applyButton);
        // Apply is enabled once the photo has loaded under the mask.
        for (int i = 0; i < 200 && !apply.isEnabled(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        apply.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        List<Head> heads = graph.headsRepositoryProvider.get().findAll();
        assertEquals(1, heads.size());
        assertNotNull(heads.get(0).getRemoteId());
        String key = heads.get(0).getImageUrl().replaceFirst(".*/uploads/", "");
        assertTrue(key.startsWith("heads/"));
        // The uploaded head is the photo cut by the template's mask: an image the size of the mask's bounds.
        byte[] uploaded = TestJJApp.appServer.uploads.get(key);
        Bitmap cut = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(Mask.values()[0].maskRect.width(), cut.getWidth());
        assertEquals(Mask.values()[0].maskRect.height(), cut.getHeight());

        // Home's floating head shows the saved face.
        ImageView floatingHead = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup().get().findViewById(R.id.current_head);
        SignedInUser.await(() -> floatingHead.getDrawable() instanceof BitmapDrawable);
        assertEquals(cut.getWidth(), ((BitmapDrawable) floatingHead.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void noStepsToTheSecondFaceWhichIsPositionedInTheMask() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new SignedInUser();
        // A gallery photo of two faces: two patches on a plain background.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        RectF[] faces = {new RectF(30, 60, 110, 160), new RectF(180, 220, 270, 330)};
        for (RectF face : faces) {
            new Canvas(photo).drawRect(face, new Paint());
        }
        File file = new File(app.getCacheDir(), "two-faces.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent positioning = TakePhotoActivityTest.pickFromGallery(Uri.fromFile(file));
        assertEquals(2, positioning.getIntExtra("FACES_COUNT", -1));

        PositionHeadActivity activity = Robolectric.buildActivity(PositionHeadActivity.class, positioning).setup().get();
        PositionHeadViewModel positions = new ViewModelProvider(activity).get(PositionHeadViewModel.class);
        View controls = activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer).requireView();
        LoadImageState.Loaded first = awaitLoaded(positions, null);
        float[] firstPlace = centre(first, faces[0]);
        float[] secondBefore = centre(first, faces[1]);

        controls.findViewById(R.id.skipButton).performClick();

        // The screen goes on with the second face: it now sits where the first one sat, under the mask.
        LoadImageState.Loaded second = awaitLoaded(positions, first);
        float[] secondPlace = centre(second, faces[1]);
        assertEquals(firstPlace[0], secondPlace[0], 1f);
        assertEquals(firstPlace[1], secondPlace[1], 1f);
        assertTrue(Math.abs(secondBefore[0] - secondPlace[0]) + Math.abs(secondBefore[1] - secondPlace[1]) > 10f);
    }

    /** Where the image's matrix puts the centre of a face, given in the photo's pixels. */
    private static float[] centre(LoadImageState.Loaded loaded, RectF face) {
        float scale = loaded.getBitmap().getWidth() / 300f;
        float[] point = {face.centerX() * scale, face.centerY() * scale};
        loaded.getImageMatrix().mapPoints(point);
        return point;
    }

    /** The image once the screen has loaded it for a face, after the one given (timed scrim, Rx io thread). */
    private static LoadImageState.Loaded awaitLoaded(PositionHeadViewModel positions, LoadImageState previous) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            LoadImageState state = positions.getLoadImageState().getValue();
            if (state instanceof LoadImageState.Loaded && state != previous) {
                return (LoadImageState.Loaded) state;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no image loaded");
    }
}
