/*
 * Runs once Glide delivers the face bitmap. After a 100 ms delay it scales the face to the view
 * height and gives the view its head and jaw shaders, off-screen buffer, coordinate mapper, jaw
 * points and touch listener. A default jaw is applied at once. Face detection may then replace it
 * through the same JawCutPointsHandler, which both filters and applies the points. The ready
 * listener is called only after the fields that onDraw and getJawSvg read are set.
 */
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
import com.jalsanor.android.messages.features.head.creation.headcut.RxFaceDetector;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Glide target that installs the loaded face into the view's shaders and off-screen buffer, then
 * gives the view its jaw points.
 */
public final class JawCutLoadFaceTarget extends SimpleTarget<Bitmap> {
    /**
     * Subtracted from the jaw strip's vertical shift when the jaw matrix is first built; it stays
     * zero unless set from outside.
     */
    public float mHeadTranslate;

    /**
     * Number of image rows above the jaw strip; it must lie in [0, bitmap height), or the
     * createBitmap call below throws.
     */
    public int mJawBottomOffset;
    public final JawCutView jawCutView;

    public JawCutLoadFaceTarget(JawCutView jawCutView) {
        this.jawCutView = jawCutView;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        // The view's width and height are read when this runs, 100 ms after the bitmap arrives,
        // not when it arrives.
        new Handler().postDelayed(() -> {
            int viewWidth = jawCutView.getWidth();
            int internalHeight = jawCutView.getHeight();

            jawCutView.mHeadBitmap = resource;
            // One factor for both axes keeps the face's aspect ratio; a 1200 px tall face in a 600
            // px tall view gives 0.5.
            float scaleY = (float) internalHeight / resource.getHeight();
            jawCutView.mHeadMatrix = new Matrix();
            jawCutView.mHeadMatrix.postScale(scaleY, scaleY);

            jawCutView.mHeadPaint.setShader(new BitmapShader(jawCutView.mHeadBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            jawCutView.mHeadPaint.getShader().setLocalMatrix(jawCutView.mHeadMatrix);

            Bitmap jawBitmap = Bitmap.createBitmap(resource,
                0,
                mJawBottomOffset,
                resource.getWidth(),
                resource.getHeight() - mJawBottomOffset);
            float scaleYJaw = (float) internalHeight / jawBitmap.getHeight();
            jawCutView.mJawMatrix = new Matrix();
            jawCutView.mJawMatrix.postTranslate(0, mJawBottomOffset * scaleYJaw - mHeadTranslate);
            jawCutView.mJawMatrix.postScale(scaleYJaw, scaleYJaw);

            jawCutView.mJawPaint.setShader(new BitmapShader(jawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            jawCutView.mJawPaint.getShader().setLocalMatrix(jawCutView.mJawMatrix);

            // View-sized buffer that onDraw composes each frame into and that the magnifier's
            // shader samples.
            jawCutView.mTempViewBitmap = Bitmap.createBitmap(viewWidth, internalHeight, Bitmap.Config.ARGB_8888);
            jawCutView.mTempViewBitmapCanvas = new Canvas(jawCutView.mTempViewBitmap);

            // Image to view is the head matrix's scale alone, so the jaw points sit on the head.
            PointsCoordinator pointsCoordinator = new PointsCoordinator(jawCutView.getResources(), mJawBottomOffset, 0f);
            pointsCoordinator.mImageWidth = resource.getWidth();
            pointsCoordinator.mImageHeight = resource.getHeight();
            pointsCoordinator.mScale = scaleY;
            jawCutView.mPointsCoordinator = pointsCoordinator;
            jawCutView.mJawCut = new JawCutInputPoints();
            TouchListener touchListener = new TouchListener(jawCutView, pointsCoordinator, jawCutView.mJawCut);
            // The painter recognises the dragged handle by this instance and draws it at half
            // alpha.
            touchListener.mDraggingPointListener = point -> jawCutView.mJawCutControlsPainter.mDraggingPoint = point;
            jawCutView.setOnTouchListener(touchListener);
            // A default jaw shows at once; the detected one replaces it unless the user moved it first.
            JawCutPointsHandler pointsHandler = new JawCutPointsHandler(this);
            // Called directly, so the filter is skipped and the default always applies; a 1000 by
            // 1200 image gives left (400,840), top (500,840), right (600,840) and bottom
            // (500,1080) before scaling.
            pointsHandler.accept(defaultJaw(resource.getWidth(), resource.getHeight()));
            // Detected points go through test first, so they are dropped once the user has placed
            // the jaw or the view has lost its parent; errors are only logged.
            RxFaceDetector.detectJawPoints(resource)
                    .filter(pointsHandler)
                    .subscribe(pointsHandler, error -> JJLog.e(JawCutView.TAG, "detectJawPoints", error));
            if (jawCutView.mJawCutViewReadyListener != null) {
                jawCutView.mJawCutViewReadyListener.onJawCutViewReady(jawCutView);
            }
            jawCutView.invalidate();
        }, 100);
    }

    /**
     * Mouth and chin of a face that fills the image, in its pixel coordinates: the mouth across the
     * middle fifth at 70% of the height, the chin at 90%.
     */
    private static JawCutInputPoints defaultJaw(int width, int height) {
        JawCutInputPoints jaw = new JawCutInputPoints();
        jaw.left.set(width * 0.4f, height * 0.7f);
        jaw.top.set(width * 0.5f, height * 0.7f);
        jaw.right.set(width * 0.6f, height * 0.7f);
        jaw.bottom.set(width * 0.5f, height * 0.9f);
        return jaw;
    }
}
