package com.jalsanor.android.messages.features.head.creation.headcut.position;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CutImageState;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;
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
import java.util.Date;
import java.util.List;

/** A cut head is saved: it is uploaded through the presigned store and posted to /v1/heads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionHeadActivityTest {

    @Test
    public void aCutHeadIsUploadedAndPosted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(app.getCacheDir(), "selfie.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The template the camera screen leaves for a new face of the profile flow.
        long templateId = graph.headTemplatesRepositoryProvider.get().getHeadTemplateDao().insert(new HeadTemplateEntity(0,
                file.toURI().toString(), "", HeadTemplateEntity.ImageSource.Camera,
                new HeadTemplateEntity.HeadFlow(null, "regular", ""), true, 1f, Mask.values()[0], false, "", new Date()));

        PositionHeadActivity activity = Robolectric.buildActivity(PositionHeadActivity.class, PositionHeadActivity.getIntent(
                app, templateId, null, "castingFlow", true, "", false, null, false, 0, false, "", false)).setup().get();
        ShadowLooper.idleMainLooper();
        // Robolectric cannot cut: the head masks in res are shape drawables BitmapFactory can't
        // decode. The cut's outcome is given as the cut leaves it: the head PNG on the template.
        File head = new File(app.getCacheDir(), "head_to_upload.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HeadTemplateEntity template = graph.headTemplatesRepositoryProvider.get().findById(templateId);
        graph.headTemplatesRepositoryProvider.get().getHeadTemplateDao().update(new HeadTemplateEntity(templateId,
                template.getSourceImageUrl(), head.toURI().toString(), template.getImageSource(), template.getFlow(), true,
                1f, template.getMask(), false, "", template.getCreatedAt()));
        new ViewModelProvider(activity).get(CropHeadViewModel.class)._cutImageState.setValue(
                new CutImageState.Cutted(head.toURI().toString()));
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
        assertArrayEquals(Files.readAllBytes(head.toPath()), TestJJApp.appServer.uploads.get(key));
    }
}
