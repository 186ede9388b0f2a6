/*
 * Shows a face with a movable jaw. The head is drawn with the jaw region cut out, the jaw region
 * is drawn again shifted down by an animated offset, and the outline, the pulsing control handles
 * and an optional 2x magnifier go on top. Construction only builds paints, paths and animators.
 * The bitmap, shaders, buffer, coordinator and jaw points all come from JawCutLoadFaceTarget, and
 * onDraw draws nothing until mHeadBitmap is set. getJawSvg turns the current jaw back into image
 * pixels as an SVG path.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.utilities.JJLog;

public class JawCutView extends View {
    public static final String TAG = JJLog.getNormalizedTag("JawCutView");
    /**
     * Glide target that fills in the bitmap-dependent fields below once the face has loaded.
     */
    public final JawCutLoadFaceTarget mLoadFaceTarget = new JawCutLoadFaceTarget(this);
    public int mBackgroundColor;
    public ValueAnimator mPulsingAnimator;
    public JawCutInputPoints mJawCut;
    public Bitmap mTempViewBitmap;
    public PointsCoordinator mPointsCoordinator;
    public Canvas mTempViewBitmapCanvas;
    public Paint mHeadPaint;
    public Path mHeadPath;
    public Path mJawPath;
    public Paint mJawPaint;
    /**
     * Current downward shift of the jaw image and jaw path in pixels, driven by mJawAnimator.
     */
    public int mJawAnimationYOffset;
    public ValueAnimator mJawAnimator;
    public OnJawCutViewReadyListener mJawCutViewReadyListener;
    public Matrix mJawMatrix;
    public Matrix mHeadMatrix;
    public Bitmap mHeadBitmap;
    public JawCutControlsPainter mJawCutControlsPainter;
    /**
     * Set through setCustomPosition; while true, detected jaw points are discarded.
     */
    public boolean mCustomPosition;
    public ZoomHelper mZoomHelper;

    public JawCutView(Context context) {
        super(context);
        init();
    }

    public JawCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JawCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needs the face to have loaded, because mPointsCoordinator and mJawCut are set only then.
     * Each point is divided back by the view scale, so (200,420) at scale 0.5 becomes (400,840).
     * The path uses the same M, Q, L, Q, Z order as JawCutInputPoints.getPath without the
     * animation offset, so the SVG matches the resting cut on screen.
     */
    public String getJawSvg() {
        PointF left = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.left);
        PointF generatedTop = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.generatedTop);
        PointF right = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.right);
        PointF generatedLowerRight = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.generatedLowerRight);
        PointF generatedBottom = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.generatedBottom);
        PointF generatedLowerLeft = mPointsCoordinator.covertPointToImageCoordinate(mJawCut.generatedLowerLeft);
        int imageWidth = mPointsCoordinator.mImageWidth;
        int imageHeight = mPointsCoordinator.mImageHeight;
        String svg = "<svg version=\"1.0\" xmlns=\"http://www.w3.org/2000/svg\" width=\"" + imageWidth
                + "\" height=\"" + imageHeight
                + "\" viewBox=\"0 0 " + imageWidth + " " + imageHeight
                + "\"><g transform=\"translate(0, 0) scale(1,1)\" fill=\"#000000\" stroke=\"red\"><path d=\"M"
                + JawCutInputPoints.str(left)
                + " Q" + JawCutInputPoints.str(generatedTop)
                + " " + JawCutInputPoints.str(right)
                + " L" + JawCutInputPoints.str(generatedLowerRight)
                + " Q" + JawCutInputPoints.str(generatedBottom)
                + " " + JawCutInputPoints.str(generatedLowerLeft)
                + " Z\" style=\"fill:green; stroke:none\" /></g></svg>";
        JJLog.d(TAG, "Jaw cut: " + svg);
        return svg;
    }

    public final void init() {
        FirebaseCrashlytics firebaseCrashlytics = JJApp.Companion.getAppComponent(getContext()).provideFirebaseCrashlyticsProvider.get();
        mBackgroundColor = ResourcesCompat.getColor(getResources(), android.R.color.white, null);
        mJawCutControlsPainter = new JawCutControlsPainter(getResources());
        ZoomHelper zoomHelper = new ZoomHelper();
        float density = getResources().getDisplayMetrics().density;
        // Radius of the magnifier circle, 80 dp; it shows a region half this radius around the
        // zoom point at twice the size.
        zoomHelper.mZoomRadius = 80f * density;
        zoomHelper.mZoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zoomHelper.mZoomOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zoomHelper.mZoomOutlinePaint.setStyle(Paint.Style.STROKE);
        zoomHelper.mZoomOutlinePaint.setColor(Color.parseColor("#233E54"));
        zoomHelper.mZoomOutlinePaint.setStrokeWidth(2f * density);
        zoomHelper.mZoomPointMatrix = new Matrix();
        mZoomHelper = zoomHelper;

        mHeadPath = new Path();
        // Inverse fill paints everything outside the jaw shape, so drawing the head with this path
        // leaves a hole where the jaw is.
        mHeadPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mJawPath = new Path();
        mJawPath.setFillType(Path.FillType.EVEN_ODD);
        mHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mJawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The offset rises from 0 to 30 dp and falls back within 500 ms; a repeat count of 1 plays
        // it twice, so one bounce sequence lasts a second.
        mJawAnimator = ValueAnimator.ofInt(0, (int) (30 * getResources().getDisplayMetrics().density), 0).
                setDuration(500);
        mJawAnimator.setRepeatCount(1);
        mJawAnimator.addUpdateListener(animation -> {
            mJawAnimationYOffset = (Integer) animation.getAnimatedValue();
            JawCutView.this.invalidate();
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Handle scale swings between 1 and 1.2 every 500 ms for as long as the view is attached.
        // onDraw reads this animator's value, so it must exist before the first draw with a
        // bitmap.
        mPulsingAnimator = ValueAnimator.ofFloat(1f, 1.2f).
                setDuration(500);
        mPulsingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mPulsingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mPulsingAnimator.addUpdateListener(animation -> JawCutView.this.invalidate());
        mPulsingAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the endless pulse so that it no longer invalidates the detached view.
        mPulsingAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHeadBitmap != null) {
            mJawCut.getPath(mHeadPath, 0);
            // Each frame is composed in the buffer first, so the magnifier can sample the finished
            // image.
            mTempViewBitmap.eraseColor(mBackgroundColor);
            mTempViewBitmapCanvas.drawPath(mHeadPath, mHeadPaint);

            // Rebuilt each frame from the head matrix plus the animation offset, so the jaw image
            // moves together with the jaw path. The jaw strip starts mJawBottomOffset rows into the
            // face, so its rows are first moved down to where they sit in the head.
            mJawMatrix.set(mHeadMatrix);
            mJawMatrix.preTranslate(0, mLoadFaceTarget.mJawBottomOffset);
            mJawMatrix.postTranslate(0, mJawAnimationYOffset);
            mJawPaint.getShader().setLocalMatrix(mJawMatrix);
            // The head keeps its hole at the resting position, so the background colour shows
            // wherever the shifted jaw no longer covers it.
            mJawCut.getPath(mJawPath, mJawAnimationYOffset);
            mTempViewBitmapCanvas.drawPath(mJawPath, mJawPaint);

            // Jaw outline and the four control points: circle on top, square at the bottom, triangles at the sides
            final JawCutControlsPainter painter = mJawCutControlsPainter;
            final float pulseAnimatedValue = (float) mPulsingAnimator.getAnimatedValue();
            final Path jawOutlinePath = painter.mJawOutlinePath;
            // The outline stays at the resting position and marks the cut even while the jaw
            // bounces.
            mJawCut.getPath(jawOutlinePath, 0);
            mTempViewBitmapCanvas.drawPath(jawOutlinePath, painter.mJawOutlinePaint);
            final Paint controlPaint = painter.mControlPaint;

            final PointF top = mJawCut.top;
            // Each handle calls prepareForControlPointDraw first, because the paint and the
            // multiplier are shared and rewritten for every handle.
            painter.prepareForControlPointDraw(top, pulseAnimatedValue);
            mTempViewBitmapCanvas.drawCircle(top.x, top.y,
                    painter.mCircleRadius * painter.mControlPointSizeMultiplier, controlPaint);

            final PointF bottom = mJawCut.bottom;
            painter.prepareForControlPointDraw(bottom, pulseAnimatedValue);
            final float halfSide = painter.mSquareHalfSide * painter.mControlPointSizeMultiplier;
            mTempViewBitmapCanvas.drawRect(bottom.x - halfSide, bottom.y - halfSide,
                    bottom.x + halfSide, bottom.y + halfSide, controlPaint);

            final float triangleHeight = painter.mTriangleHeight;
            final float triangleSide = painter.mTriangleSide;
            // Negative half side, so the first edge of each triangle runs upward from its tip.
            final float halfTriangleSide = -triangleSide / 2f;

            final PointF left = mJawCut.left;
            painter.prepareForControlPointDraw(left, pulseAnimatedValue);
            final Path leftTrianglePath = painter.mLeftTrianglePath;
            leftTrianglePath.reset();
            // The tip sits on the left point with the base to its left; with side 62 and height
            // 53.7, the base corners are at (x-53.7, y-31) and (x-53.7, y+31) before scaling.
            leftTrianglePath.moveTo(left.x, left.y);
            final float leftMultiplier = painter.mControlPointSizeMultiplier;
            leftTrianglePath.rLineTo(-triangleHeight * leftMultiplier, leftMultiplier * halfTriangleSide);
            leftTrianglePath.rLineTo(0f, painter.mControlPointSizeMultiplier * triangleSide);
            leftTrianglePath.close();
            mTempViewBitmapCanvas.drawPath(leftTrianglePath, controlPaint);

            final PointF right = mJawCut.right;
            painter.prepareForControlPointDraw(right, pulseAnimatedValue);
            final Path rightTrianglePath = painter.mRightTrianglePath;
            rightTrianglePath.reset();
            // Mirror of the left triangle, with its base to the right of the point.
            rightTrianglePath.moveTo(right.x, right.y);
            final float rightMultiplier = painter.mControlPointSizeMultiplier;
            rightTrianglePath.rLineTo(triangleHeight * rightMultiplier, halfTriangleSide * rightMultiplier);
            rightTrianglePath.rLineTo(0f, triangleSide * painter.mControlPointSizeMultiplier);
            rightTrianglePath.close();
            mTempViewBitmapCanvas.drawPath(rightTrianglePath, controlPaint);

            // The buffer is drawn to screen first, so the magnifier circle lands on top of it.
            canvas.drawBitmap(mTempViewBitmap, 0f, 0f, null);

            // Magnified view of the area around the zoom point, drawn above it
            final ZoomHelper zoomHelper = mZoomHelper;
            final float zoomRadius = zoomHelper.mZoomRadius;
            final Paint zoomPaint = zoomHelper.mZoomPaint;
            if (zoomHelper.mZoomPoint != null) {
                // Built once and reused, since the buffer bitmap it samples stays the same object
                // from frame to frame.
                if (zoomHelper.mShader == null) {
                    zoomHelper.mShader = new BitmapShader(mTempViewBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                }
                zoomHelper.mShader.setLocalMatrix(zoomHelper.mZoomPointMatrix);
                zoomPaint.setShader(zoomHelper.mShader);
                final PointF zoomPoint = zoomHelper.mZoomPoint;
                // The circle's centre is one radius above the zoom point, so its lower edge
                // touches that point, and the shader matrix maps the point onto the centre.
                canvas.drawCircle(zoomPoint.x, zoomPoint.y - zoomRadius, zoomRadius, zoomPaint);
                canvas.drawCircle(zoomPoint.x, zoomPoint.y - zoomRadius, zoomRadius, zoomHelper.mZoomOutlinePaint);
            }
        }
    }

    public void setCustomPosition(boolean customPosition) {
        mCustomPosition = customPosition;
    }

    /**
     * Null hides the magnifier. Otherwise the matrix scales by 2 about the zoom point, which keeps
     * that point fixed, then shifts up by the radius; radius 160 and point (300,500) put the point
     * at (300,340), the circle centre drawn in onDraw.
     */
    public void setZoomPoint(@Nullable PointF zoomPoint) {
        final Matrix zoomPointMatrix = mZoomHelper.mZoomPointMatrix;
        mZoomHelper.mZoomPoint = zoomPoint;
        if (zoomPoint != null) {
            zoomPointMatrix.reset();
            zoomPointMatrix.setScale(2f, 2f, zoomPoint.x, zoomPoint.y);
            zoomPointMatrix.postTranslate(0f, -mZoomHelper.mZoomRadius);
        }
    }

    public void setJawCutViewReadyListener(OnJawCutViewReadyListener jawCutViewReadyListener) {
        mJawCutViewReadyListener = jawCutViewReadyListener;
    }

    public interface OnJawCutViewReadyListener {
        /** Called once the face and its jaw points are in place, so the jaw can be read. */
        void onJawCutViewReady(JawCutView jawCutView);
    }
}
