package com.jalsanor.android.messages.features.head.creation.headcut.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A cut head is saved: it is uploaded through the presigned store and posted to /v1/heads.
 * On a photo with several faces, "no" steps to the next face, which the screen then positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionHeadActivityTest {

    private DaggerAppComponent.AppComponentImpl graph;
    private Bitmap photo;
    private long templateId;

    /** Opens the screen as the camera screen does on its photo, whose detected faces the template holds. */
    private PositionHeadActivity open(HeadTemplateEntity.ImageSource source, DetectedFaceInfo... faces) throws Exception {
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
                Mask.values()[0], false, faces.length == 0 ? "" : ((Gson) graph.provideGsonProvider.get()).toJson(Arrays.asList(faces)), new Date()));

        PositionHeadActivity activity = Robolectric.buildActivity(PositionHeadActivity.class, PositionHeadActivity.getIntent(
                app, templateId, null, "castingFlow", true, "", false, null, false, faces.length, false, "", false)).setup().get();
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
    }

    @Test
    public void noStepsToTheSecondFaceWhichIsPositionedInTheMask() throws Exception {
        PositionHeadActivity activity = open(HeadTemplateEntity.ImageSource.Gallery,
                new DetectedFaceInfo(new RectF(0.1f, 0.1f, 0.4f, 0.5f), 0f),
                new DetectedFaceInfo(new RectF(0.5f, 0.1f, 0.9f, 0.5f), 20f));
        PositionHeadViewModel positioning = new ViewModelProvider(activity).get(PositionHeadViewModel.class);
        View controls = activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer).requireView();
        assertEquals(0f, awaitRotation(positioning, 0f), 0.5f);

        controls.findViewById(R.id.skipButton).performClick();

        // The screen goes on with the second face: its box and tilt place the photo under the mask.
        assertEquals(-20f, awaitRotation(positioning, -20f), 0.5f);
    }

    /** The rotation of the photo's matrix once the screen has loaded it for a face (timed scrim, Rx io thread). */
    private static float awaitRotation(PositionHeadViewModel positioning, float expected) throws InterruptedException {
        float rotation = Float.NaN;
        for (int i = 0; i < 200 && !(Math.abs(rotation - expected) < 0.5f); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (positioning.getLoadImageState().getValue() instanceof LoadImageState.Loaded) {
                float[] m = new float[9];
                ((LoadImageState.Loaded) positioning.getLoadImageState().getValue()).getImageMatrix().getValues(m);
                rotation = (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_X], m[Matrix.MSCALE_X]));
            }
            Thread.sleep(50);
        }
        return rotation;
    }
}
