/*
 * Applies a set of jaw points given in face-image pixels to the view and restarts the jaw bounce.
 * As a filter, it decides whether detected points may still replace the current jaw.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

class JawCutPointsHandler implements Predicate<JawCutInputPoints>, Consumer<JawCutInputPoints> {
    private final JawCutLoadFaceTarget mTarget;

    JawCutPointsHandler(JawCutLoadFaceTarget target) {
        mTarget = target;
    }

    @Override
    public boolean test(@NonNull JawCutInputPoints jawPoints) {
        // Detected points are kept only while the user has not placed the jaw and the view still
        // has a parent.
        return !mTarget.jawCutView.mCustomPosition && mTarget.jawCutView.getParent() != null;
    }

    @Override
    public void accept(@NonNull JawCutInputPoints input) {
        final JawCutView jawCutView = mTarget.jawCutView;
        final PointsCoordinator coordinator = jawCutView.mPointsCoordinator;

        // Map the input points from image to view coordinates
        final PointF left = input.left;
        // Mutates the input in place: x is multiplied by mScale, and y by mScale plus mYOffset, so
        // at scale 0.5 with no offset (400,840) becomes (200,420).
        left.set(left.x * coordinator.mScale, left.y * coordinator.mScale + coordinator.mYOffset);
        final PointF right = input.right;
        right.set(right.x * coordinator.mScale, right.y * coordinator.mScale + coordinator.mYOffset);
        final PointF top = input.top;
        top.set(top.x * coordinator.mScale, top.y * coordinator.mScale + coordinator.mYOffset);
        // The bottom point is centred horizontally between left and right
        final PointF bottom = input.bottom;
        // The detected bottom x is discarded; left x 200 and right x 300 give 250.
        bottom.set((left.x + right.x) / 2f, bottom.y * coordinator.mScale + coordinator.mYOffset);
        coordinator.recalculateGeneratedPoints(input);

        final JawCutInputPoints output = jawCutView.mJawCut;
        // Values are copied rather than objects replaced, so the PointF instances held by the
        // touch listener and the painter's drag check stay the ones that are drawn.
        output.left.set(input.left);
        output.right.set(input.right);
        output.top.set(input.top);
        output.bottom.set(input.bottom);
        output.generatedLowerLeft.set(input.generatedLowerLeft);
        output.generatedLowerRight.set(input.generatedLowerRight);
        output.generatedTop.set(input.generatedTop);
        output.generatedBottom.set(input.generatedBottom);

        // Cancelling before starting makes each update replay the jaw drop from zero.
        jawCutView.mJawAnimator.cancel();
        jawCutView.mJawAnimator.start();
    }
}
