/*
 * Renders a still scene for a thumbnail. Each draw renders scene frame 0 through a vertically
 * flipped matrix, adds the watermark layer when one is set, and returns whether the scene asks for
 * another update. Setup posts message 1 with a null second argument, and pause and resume do
 * nothing.
 */
package com.jalsanor.android.render_library.renderers;

import android.content.Context;
import android.renderscript.Matrix4f;

import com.jalsanor.android.render_library.widgets.SceneView$EglHelper;

import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLSize;
import com.jalsanor.android.render_library.type.Watermark;
import com.jalsanor.android.render_library.utils.RLSharedResources;

public final class RLThumbRenderer extends RLRenderer {

    public RLThumbRenderer(Context context, RLScene scene, String contentItem) {
        super(context, scene, contentItem);
    }

    @Override public final boolean onDrawFrame(
            Matrix4f projectionMatrix, RLSharedResources rLSharedResources,
            boolean exactMode) {
        projectionMatrix.loadIdentity();
        // Scale then translate post-multiply, so y maps to 1 - y: 0 becomes 1 and 1 becomes 0.
        projectionMatrix.scale(1, -1, 1);
        projectionMatrix.translate(0, -1, 0);
        final RLScene scene = mScene;
        final boolean isNeedUpdate = scene.render(projectionMatrix, 0, rLSharedResources);

        // The watermark is drawn after the scene, so it is painted over it.
        if (mWatermark != Watermark.NONE && mWatermarkLayer != null) {
            mWatermarkLayer.render(scene.getProjectionMatrix(), projectionMatrix, rLSharedResources);
        }

        return isNeedUpdate;
    }

    @Override public final void onSetup(
            RLSize size,
            SceneView$EglHelper eglHelper) {
        super.onSetup(size, eglHelper);

        final Result result = new Result(this, null);
        mHandler.obtainMessage(1, result).sendToTarget();
    }

    @Override public final void pause() {
    }

    @Override public final void resume() {
    }

}
