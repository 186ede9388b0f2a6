package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that installs the loaded face into the view's shaders and off-screen buffer.
 */
public final class JawCutLoadFaceTarget extends SimpleTarget<Bitmap> {
    public float mHeadTranslate;

    public int mJawBottomOffset;
    public final JawCutView jawCutView;

    public JawCutLoadFaceTarget(JawCutView jawCutView) {
        this.jawCutView = jawCutView;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        // The Handler binds to the calling thread's Looper. View size is read when this runs and
        // must be non-zero, or Bitmap.createBitmap throws.
        new Handler().postDelayed(() -> {
            int viewWidth = jawCutView.getWidth();
            int internalHeight = jawCutView.getHeight();

            jawCutView.mHeadBitmap = resource;
            // Uniform scale to fit the image height to the view: a 1000 px image in a 2000 px view
            // gives 2.0.
            float scaleY = (float) internalHeight / resource.getHeight();
            jawCutView.mHeadMatrix = new Matrix();
            jawCutView.mHeadMatrix.postScale(scaleY, scaleY);

            jawCutView.mHeadPaint.setShader(new BitmapShader(jawCutView.mHeadBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            jawCutView.mHeadPaint.getShader().setLocalMatrix(jawCutView.mHeadMatrix);

            // Rows from mJawBottomOffset down to the bottom edge; the offset must lie in [0,
            // height) or createBitmap throws.
            Bitmap jawBitmap = Bitmap.createBitmap(resource,
                0,
                mJawBottomOffset,
                resource.getWidth(),
                resource.getHeight() - mJawBottomOffset);
            // Fits the cropped strip to the view height: 1000 px image, offset 200, 1600 px view
            // gives 1600 / 800 = 2.0.
            float scaleYJaw = (float) internalHeight / jawBitmap.getHeight();
            jawCutView.mJawMatrix = new Matrix();
            // Translation is applied before the scale, so it is scaled too.
            jawCutView.mJawMatrix.postTranslate(0, mJawBottomOffset * scaleYJaw - mHeadTranslate);
            jawCutView.mJawMatrix.postScale(scaleYJaw, scaleYJaw);

            jawCutView.mJawPaint.setShader(new BitmapShader(jawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            jawCutView.mJawPaint.getShader().setLocalMatrix(jawCutView.mJawMatrix);

            // Off-screen buffer the size of the view; onDraw composes every layer into it.
            jawCutView.mTempViewBitmap = Bitmap.createBitmap(viewWidth, internalHeight, Bitmap.Config.ARGB_8888);
            jawCutView.mTempViewBitmapCanvas = new Canvas(jawCutView.mTempViewBitmap);
            jawCutView.invalidate();
        }, 100);
    }
}
