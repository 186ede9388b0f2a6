package com.jalsanor.android.render_library.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.renderscript.Matrix4f;
import android.view.ViewGroup;

import com.jalsanor.android.render_library.renderers.RLRenderer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.utils.RLSharedResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A scene view taken off the screen while its render thread draws stops that thread. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SceneViewTest {

    @Test
    public void aViewDetachedWhileDrawingStopsItsRenderThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThumbnailSceneView view = new ThumbnailSceneView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        ShadowLooper.idleMainLooper();
        RLScene scene = new RLScene("scene", new ArrayList<>(), new RLSize(64, 64), new ArrayList<>(), 30, "");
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
        synchronized (view.mGLThreadManager) {
            for (int i = 0; i < 100 && !thread.mRenderComplete; i++) {
                view.mGLThreadManager.wait(100);
            }
        }
        assertTrue(thread.readyToDraw());

        ((ViewGroup) view.getParent()).removeView(view);
        thread.join(5000);

        assertFalse(thread.isAlive());
    }
}
