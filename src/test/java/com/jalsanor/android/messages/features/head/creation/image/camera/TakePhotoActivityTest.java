package com.jalsanor.android.messages.features.head.creation.image.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** Taking a selfie: the camera opens on the preview surface, the shutter saves the frame and position-head opens on it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TakePhotoActivityTest.FrameCamera.class)
public class TakePhotoActivityTest {

    static final byte[] FRAME = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** The device camera: its shutter hands over the frame the test supplies. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(FRAME, null);
        }
    }

    @Test
    public void theShutterSavesTheFrameAndOpensPositioning() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera device = Camera.open(0);
        device.getParameters().set("focus-mode-values", "auto,continuous-picture");
        device.release();

        TakePhotoActivity.launchActivityNewTask(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        CameraFragment camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Robolectric draws no surface: the preview's texture arrives as on a device.
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.take_photo_button).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(PositionHeadActivity.class.getName(), next.getComponent().getClassName());
        HeadTemplatesRepository templates = JJApp.Companion.getAppComponent(app).headTemplatesRepositoryProvider.get();
        String picture = templates.findById(next.getLongExtra("HEAD_TEMPLATE_ID", -1)).getSourceImageUrl();
        assertArrayEquals(FRAME, Files.readAllBytes(new File(Uri.parse(picture).getPath()).toPath()));
    }
}
