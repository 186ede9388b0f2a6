/*
 * Relays every touch on this view to a scale, a rotate and a move detector. Their listeners are
 * built with classId 0 and this view as owner, so each gesture step edits the edit text of the
 * ShareMessageActivity set through setListener. Given another classId and a
 * PositionHeadGestureHelper as owner, the same listener classes post each step onto that helper's
 * matrix and report it instead. After a text change the listener copies the new scale or
 * translation into the activity's fields and asks its texture view to rewrite the previous frame.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadGestureHelper;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.gesturedetectors.MoveGestureDetector;
import com.jalsanor.android.messages.utilities.gesturedetectors.RotateGestureDetector;

/**
 * Transparent layer over the message text: pinch, twist and drag on it scale, rotate and move the
 * text of the listening ShareMessageActivity. Its listeners also serve PositionHeadGestureHelper,
 * where they change the head matrix instead.
 */
public class TransformationByGestureView extends View {
    public static final String TAG = JJLog.getNormalizedTag("TransformationByGestureView");

    /** Marks the screen whose text the gestures transform. */
    public interface OnTransformListener {
    }

    /**
     * Public so the static listener classes can read it through their owner; while it is null,
     * text gestures are dropped.
     */
    public OnTransformListener mListener;

    private final ScaleGestureDetector mScaleDetector;
    private final RotateGestureDetector mRotateDetector;
    private final MoveGestureDetector mMoveDetector;

    public TransformationByGestureView(Context context) {
        this(context, null);
    }

    public TransformationByGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // classId 0 picks the text branch in every listener, and the view passes itself as the
        // owner that those listeners cast back.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener(0, this));
        mRotateDetector = new RotateGestureDetector(context, new RotateListener(0, this));
        mMoveDetector = new MoveGestureDetector(context, new MoveListener(0, this));
    }

    public void setListener(OnTransformListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All three detectors see every event, so a pinch that also twists and slides scales,
        // rotates and moves the content in the same step.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        // Claiming every event, the down included, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /**
     * classId 0: the owner is a TransformationByGestureView and the text of its listener scales;
     * any other id: the owner is a PositionHeadGestureHelper and its matrix scales.
     */
    public static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final int classId;
        public final Object owner;

        public ScaleListener(int classId, Object owner) {
            this.classId = classId;
            this.owner = owner;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            if (classId == 0) {
                OnTransformListener listener = ((TransformationByGestureView) owner).mListener;
                if (listener != null) {
                    // The listener must be a ShareMessageActivity, because this cast has no check.
                    ShareMessageActivity activity = (ShareMessageActivity) listener;
                    View editText = activity.binding.editText;
                    // The factor is relative to the last handled event, so it multiplies: a scale
                    // of 1.2 with a factor of 1.1 becomes 1.32.
                    editText.setScaleX(editText.getScaleX() * scaleFactor);
                    editText.setScaleY(editText.getScaleY() * scaleFactor);
                    activity.binding.textureView.setShouldRewritePrevious(true);
                    // Reading back from the view after the change keeps the saved values equal to
                    // what is shown.
                    activity.mTextScaleX = editText.getScaleX();
                    activity.mTextScaleY = editText.getScaleY();
                }
            } else {
                PositionHeadGestureHelper helper = (PositionHeadGestureHelper) owner;
                Matrix matrix = helper.getMatrix();
                // Scaling about the pinch focus keeps the point between the fingers fixed on the
                // screen.
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                helper.getPositionChangeListener().onHeadMatrixChanged(matrix);
            }
            // Returning true tells ScaleGestureDetector the step was used, so the next factor
            // counts from this event.
            return true;
        }
    }

    /**
     * Carries the owner to RotateGestureDetector, which applies the rotation by classId as
     * ScaleListener does.
     */
    public static class RotateListener {
        public final int classId;
        public final Object owner;

        public RotateListener(int classId, Object owner) {
            this.classId = classId;
            this.owner = owner;
        }
    }

    /**
     * Called by MoveGestureDetector with the focus shift of each drag step; classId as in
     * ScaleListener.
     */
    public static class MoveListener {
        public final int classId;
        public final Object owner;

        public MoveListener(int classId, Object owner) {
            this.classId = classId;
            this.owner = owner;
        }

        /**
         * Returning true makes MoveGestureDetector take this event as the new previous one, so no
         * shift is counted twice.
         */
        public boolean onMove(PointF focusDelta) {
            if (classId == 0) {
                OnTransformListener listener = ((TransformationByGestureView) owner).mListener;
                if (listener != null) {
                    ShareMessageActivity activity = (ShareMessageActivity) listener;
                    View editText = activity.binding.editText;
                    // Shifts add to the current offset: a translation of 40 with a shift of 5
                    // becomes 45.
                    editText.setTranslationX(editText.getTranslationX() + focusDelta.x);
                    editText.setTranslationY(editText.getTranslationY() + focusDelta.y);
                    activity.binding.textureView.setShouldRewritePrevious(true);
                    activity.mTextTranslationX = editText.getTranslationX();
                    activity.mTextTranslationY = editText.getTranslationY();
                }
            } else {
                PositionHeadGestureHelper helper = (PositionHeadGestureHelper) owner;
                Matrix matrix = helper.getMatrix();
                matrix.postTranslate(focusDelta.x, focusDelta.y);
                helper.getPositionChangeListener().onHeadMatrixChanged(matrix);
            }
            return true;
        }
    }
}
