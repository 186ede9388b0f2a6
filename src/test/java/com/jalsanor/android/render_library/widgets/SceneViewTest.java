/*
 * Runs a ThumbnailSceneView inside a Robolectric activity and watches its GL render thread through
 * the view's mGLThread and mGLThreadManager fields. Each test attaches the view, sets a renderer
 * and then waits on the thread manager's monitor until the thread reports mRenderComplete. The
 * first test then removes the view and expects the thread to end. The second builds a scene whose
 * two layers drop the jaw by different amounts, places a face in it, and counts GL programs
 * created and deleted through the GLES20 shadow.
 */
package com.jalsanor.android.render_library.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Xml;
import android.view.ViewGroup;

import com.jalsanor.android.messages.gpu.ShadowGpuGLES20;
import com.jalsanor.android.render_library.position_data.VideoSceneExtractor;
import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.renderers.RLThumbRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A scene view taken off the screen while its render thread draws stops that thread; a face whose jaw
 * drops by a new amount is drawn with a GL program that is deleted once drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SceneViewTest {

    @Test
    public void aViewDetachedWhileDrawingStopsItsRenderThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThumbnailSceneView view = new ThumbnailSceneView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        // Idling the main looper runs the work posted while the view was attached, before a
        // renderer is set.
        ShadowLooper.idleMainLooper();
        // This is an empty 64 by 64 scene with no resources and no frames, so nothing in it needs
        // GL resources.
        RLScene scene = new RLScene("scene", new ArrayList<>(), new RLSize(64, 64), new ArrayList<>(), 30, "");
        // The renderer's draw only returns true and its pause and resume do nothing, so the
        // thread's loop runs with no GL work of its own.
        view.setRenderer(new RLRenderer(activity, scene, "scene") {
            @Override
            public boolean onDrawFrame(Matrix4f projectionMatrix, RLSharedResources resources, boolean exactMode) {
                return true;
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }
        });
        SceneView$GLThread thread = view.mGLThread;
        // wait needs the monitor held. Each wait(100) returns on a notify or after 100 ms, and the
        // loop gives up after 100 tries, about 10 seconds, without failing. The assertion after it
        // catches a thread that never finished.
        synchronized (view.mGLThreadManager) {
            for (int i = 0; i < 100 && !thread.mRenderComplete; i++) {
                view.mGLThreadManager.wait(100);
            }
        }
        // readyToDraw confirms the thread is still in its drawing state at the moment the view is
        // removed.
        assertTrue(thread.readyToDraw());

        ((ViewGroup) view.getParent()).removeView(view);
        // The 5000 ms cap on join means a thread that never stops fails the check below instead of
        // hanging the test.
        thread.join(5000);

        assertFalse(thread.isAlive());
    }

    @Test
    public void aJawDroppedByNewAmountsDeletesTheProgramItBuilt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File video = File.createTempFile("jaw_clip", ".mp4");
        try (InputStream in = getClass().getResourceAsStream("/appserver/template.mp4")) {
            Files.write(video.toPath(), in.readAllBytes());
        }
        // %d is the jaw's vertical offset. String.format fills in 2 for the first layer and 4 for
        // the second, so each layer asks for a different jaw drop.
        String layer = "<dict><key>name</key><string>actor</string><key>position</key><string>{32, 32, 0}</string>"
            + "<key>scale</key><string>{1, 1, 1}</string><key>rotation</key><string>{0, 0, 0}</string>"
            + "<key>opacity</key><real>1</real><key>jaw_offset</key><string>{0, %d}</string></dict>";
        String plist = "<plist><dict>"
            + "<key>version</key><integer>1</integer>"
            + "<key>size</key><string>{64, 64}</string>"
            + "<key>resources</key><array><dict>"
            + "<key>name</key><string>actor</string><key>type</key><string>actor</string>"
            + "<key>size</key><string>{32, 32}</string><key>effects_gutter</key><string>{0, 0}</string>"
            + "<key>anchor_point</key><string>{16, 16}</string>"
            + "</dict></array>"
            + "<key>frames</key><array><dict><key>layers</key><array>"
            + String.format(layer, 2) + String.format(layer, 4)
            + "</array></dict></array>"
            + "</dict></plist>";
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)), null);
        parser.nextTag();
        RLScene scene = new VideoSceneExtractor().readPlist(video, parser, plist);
        // The three bitmaps split a 32 by 32 head into a 32 by 24 part without the jaw and a 32 by
        // 8 jaw.
        HeadBitmaps face = new HeadBitmaps();
        face.fullHeadBitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        face.headWithoutJawBitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        face.jawBitmap = Bitmap.createBitmap(32, 8, Bitmap.Config.ARGB_8888);
        // The face is placed in the scene before the renderer is built from it.
        scene.placeHeadsInVideo(Collections.singletonMap(0, face));

        ThumbnailSceneView view = new ThumbnailSceneView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        ShadowLooper.idleMainLooper();
        RLThumbRenderer renderer = new RLThumbRenderer(activity, scene, "scene");
        view.setRenderer(renderer);
        SceneView$GLThread thread = view.mGLThread;
        synchronized (view.mGLThreadManager) {
            // This is the same bounded wait as in the first test, up to 100 waits of 100 ms on the
            // manager's monitor.
            for (int i = 0; i < 100 && !thread.mRenderComplete; i++) {
                view.mGLThreadManager.wait(100);
            }
        }
        assertTrue(thread.mRenderComplete);

        // Each jaw drop built its program after the renderer's, the video program the last of
        // them, and deleted it once drawn.
        int jawProgram = renderer.mResources.mVideoProgram.mProgramName + 1;
        // If the video program is 5, the jaw programs are 6 and 7, so this create must return 8.
        // That proves exactly two jaw programs were built.
        assertEquals(jawProgram + 2, GLES20.glCreateProgram());
        // Both jaw program names must appear in the shadow's record of deleted programs.
        assertTrue(ShadowGpuGLES20.deletedPrograms.containsAll(Arrays.asList(jawProgram, jawProgram + 1)));
        ShadowLooper.idleMainLooper();
        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the view and joining the thread stops rendering before the test ends.
        thread.join(5000);
    }
}
