/*
 * Checks face detection on pictures written to the cache. A white image with one skin-coloured
 * square must give one face, its box given as fractions of the image size, and a plain grey image
 * must give none. save writes a bitmap as PNG and returns its file URI. detect subscribes to
 * RxFaceDetector with a TestObserver and pumps the main looper until one result arrives.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A photo picked from the gallery is scanned for faces; a blank picture has none. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RxFaceDetectorTest {

    @Test
    public void findsTheFaceOfAPhotoAsFractionsOfTheImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The square spans x 80 to 119 and y 30 to 69 of a 200 by 100 image. Its fractional box is
        // therefore 80/200 = 0.4 to 120/200 = 0.6 across and 30/100 = 0.3 to 70/100 = 0.7 down,
        // within 0.01.
        for (int x = 80; x < 120; x++) {
            for (int y = 30; y < 70; y++) {
                photo.setPixel(x, y, Color.rgb(200, 150, 120));
            }
        }
        FaceDetectionResult result = detect(save(photo, "photo.png"));

        assertEquals(1, result.faces.size());
        // The count in the meta must agree with the list of faces.
        assertEquals(1, result.meta.getDetectedCount());
        DetectedFaceInfo face = result.faces.get(0);
        assertEquals(0.4f, face.relBoundingBox.left, 0.01f);
        assertEquals(0.6f, face.relBoundingBox.right, 0.01f);
        assertEquals(0.3f, face.relBoundingBox.top, 0.01f);
        assertEquals(0.7f, face.relBoundingBox.bottom, 0.01f);
    }

    @Test
    public void aBlankPictureHasNoFace() throws Exception {
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.GRAY);
        FaceDetectionResult result = detect(save(blank, "blank.png"));

        assertTrue(result.faces.isEmpty());
        assertEquals(0, result.meta.getDetectedCount());
    }

    private static Uri save(Bitmap bitmap, String name) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixel colours are kept exactly and the quality value has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The detector answers on the main thread, so the main looper is run until the result comes. */
    private static FaceDetectionResult detect(Uri uri) throws InterruptedException {
        TestObserver<FaceDetectionResult> observer =
                RxFaceDetector.detectFaces(ApplicationProvider.getApplicationContext(), uri).test();
        // Up to 500 rounds of idling plus a 10 ms sleep bound the wait at about five seconds of
        // sleep. If no value has come by then, assertValueCount fails.
        for (int i = 0; i < 500 && observer.values().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertValueCount(1);
        return observer.values().get(0);
    }
}
