package com.jalsanor.android.messages.features.head.creation.image.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Taking a selfie: the camera opens on the preview surface, the shutter saves the frame and position-head opens on it.
 * Picking a gallery photo: its faces are searched for, then position-head opens on it.
 * Its menu's "Log in": the sign-in screen takes its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TakePhotoActivityTest.FrameCamera.class)
public class TakePhotoActivityTest {

    static final byte[] FRAME = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The device camera: its shutter hands over the frame the test supplies, or fails as a busy camera does. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        static boolean busy;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (busy) throw new RuntimeException("takePicture failed");
            jpeg.onPictureTaken(FRAME, null);
        }
    }

    @Test
    public void theShutterSavesTheFrameAndOpensPositioning() throws Exception {
        TakePhotoActivity activity = open();
        // The preview's texture became available when its view was attached, as on a device.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.take_photo_button).performClick();

        Intent next = nextStarted(activity);
        String picture = template(next).getSourceImageUrl();
        assertArrayEquals(FRAME, Files.readAllBytes(new File(Uri.parse(picture).getPath()).toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoWithAFaceOpensPositioningOnThatFace() throws Exception {
        Uri photo = galleryPhoto(true);
        Intent next = pickFromGallery(photo);
        assertEquals(1, next.getIntExtra("FACES_COUNT", -1));
        HeadTemplateEntity template = template(next);
        assertEquals(photo.toString(), template.getSourceImageUrl());
        assertEquals(HeadTemplateEntity.ImageSource.Gallery, template.getImageSource());
        assertTrue(template.getDetectedFacesRaw().contains("\"rel_bounding_box\":{\"left\":0.4"));
    }

    /** A capture the camera fails: the error is shown, and the screen takes touches again. */
    @Test
    public void aFailedCaptureLeavesTheScreenTouchable() throws Exception {
        TakePhotoActivity activity = open();
        View shutter = activity.findViewById(R.id.take_photo_button);
        FrameCamera.busy = true;
        shutter.performClick();
        for (int i = 0; i < 200 && !shutter.isEnabled(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(shutter.isEnabled());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Job 19 with the phone turned to reverse landscape: the selfie camera opens and the shutter is ready. */
    @Test
    public void theSelfieCameraOpensInReverseLandscape() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        Application app = ApplicationProvider.getApplicationContext();
        frontCamera();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        TakePhotoActivity.launchActivityNewTask(app);
        TakePhotoActivity activity = build(TakePhotoActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.take_photo_button).isEnabled());
    }

    /** Leaving the screen while a gallery photo's faces are searched for: back on it, positioning opens on them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceSearchGoesOnWhileTheScreenIsLeft() throws Exception {
        Uri photo = galleryPhoto(true);
        Application app = ApplicationProvider.getApplicationContext();
        frontCamera();
        TakePhotoActivity.launchActivityNewTask(app);
        ActivityController<TakePhotoActivity> screen =
                Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screens.add(screen);
        ShadowLooper.idleMainLooper();
        TakePhotoActivity activity = screen.get();
        activity.findViewById(R.id.ic_open_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        screen.pause().stop();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        screen.restart().start().resume();
        assertEquals(1, nextStarted(activity).getIntExtra("FACES_COUNT", -1));
    }

    /** With no face found, the whole picture goes on to positioning, with no face list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoWithNoFaceOpensPositioningOnTheWholePicture() throws Exception {
        Uri photo = galleryPhoto(false);
        Intent next = pickFromGallery(photo);
        assertEquals(0, next.getIntExtra("FACES_COUNT", -1));
        assertEquals(photo.toString(), template(next).getSourceImageUrl());
        assertEquals("", template(next).getDetectedFacesRaw());
    }

    /**
     * Jobs 11, 19: a first start's guest lands on photo capture; its menu's "Log in" replaces it with the sign-in
     * screen, and signing in to an account with two faces opens home.
     */
    @Test
    public void logInFromTheMenuSignsInAndOpensHome() throws Exception {
        LoginActivityTest.account("two@example.com", null, null, null);
        LoginActivityTest.addFace("two@example.com");
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        build(LaunchActivity.class, launcher);
        // Home, with no face yet, sends the guest on to photo capture.
        build(RevampedHomeScreenActivity.class, awaitStarted(app, null));
        frontCamera();
        TakePhotoActivity capture = build(TakePhotoActivity.class, awaitStarted(app, null));

        assertTrue(capture.getBinding().appBarTransparent.toolbar.getMenu().performIdentifierAction(R.id.action_login, 0));
        assertTrue(capture.isFinishing());
        LoginActivity login = build(LoginActivity.class, awaitStarted(app, null));
        ((TextInputLayout) login.findViewById(R.id.signinEmailTextField)).getEditText().setText("two@example.com");
        ((TextInputLayout) login.findViewById(R.id.signinPasswordTextField)).getEditText().setText("secret123");
        login.findViewById(R.id.submitButton).performClick();

        RevampedHomeScreenActivity home = build(RevampedHomeScreenActivity.class, awaitStarted(app, login::isFinishing));
        assertFalse(home.isFinishing());
        assertEquals(2, JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().count());
    }

    /** The screens a test opened leave the process-wide event bus. */
    @After
    public void closeScreens() {
        FrameCamera.busy = false;
        screens.forEach(ActivityController::close);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits (main looper and Rx threads) until the condition, if any, holds and the app starts a screen. */
    private static Intent awaitStarted(Application app, BooleanSupplier condition) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition == null || condition.getAsBoolean()) next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        assertNotNull(next);
        return next;
    }

    /** Opens the screen as the app does, on a device with a front camera. */
    private static TakePhotoActivity open() {
        Application app = ApplicationProvider.getApplicationContext();
        frontCamera();
        TakePhotoActivity.launchActivityNewTask(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void frontCamera() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera device = Camera.open(0);
        device.getParameters().set("focus-mode-values", "auto,continuous-picture");
        device.release();
    }

    /** Taps the gallery button and answers the picker with the photo; answers the screen it opens. */
    public static Intent pickFromGallery(Uri photo) throws InterruptedException {
        return pickFromGallery(open(), photo);
    }

    public static Intent pickFromGallery(TakePhotoActivity activity, Uri photo) throws InterruptedException {
        activity.findViewById(R.id.ic_open_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        return nextStarted(activity);
    }

    /** A picture in the app's cache: a skin-toned square on white (a face to the detector), or plain grey. */
    private static Uri galleryPhoto(boolean withFace) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(withFace ? Color.WHITE : Color.GRAY);
        for (int x = 80; withFace && x < 120; x++) {
            for (int y = 30; y < 70; y++) {
                photo.setPixel(x, y, Color.rgb(200, 150, 120));
            }
        }
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Waits (work runs on Rx threads and timed posts) for the screen to open positioning. */
    private static Intent nextStarted(TakePhotoActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(PositionHeadActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static HeadTemplateEntity template(Intent positioning) {
        HeadTemplatesRepository templates = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext())
                .headTemplatesRepositoryProvider.get();
        return templates.findById(positioning.getLongExtra("HEAD_TEMPLATE_ID", -1));
    }
}
