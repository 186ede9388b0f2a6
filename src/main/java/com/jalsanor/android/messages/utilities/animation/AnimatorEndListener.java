/*
 * Runs the given Runnable when an animation ends, including after a cancel, since Animator calls
 * onAnimationEnd then too; a null Runnable does nothing.
 */
package com.jalsanor.android.messages.utilities.animation;

import android.animation.Animator;

public class AnimatorEndListener extends SimpleAnimatorListener {
    private final Runnable mEndRunnable;

    public AnimatorEndListener(Runnable endRunnable) {
        mEndRunnable = endRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mEndRunnable != null) {
            mEndRunnable.run();
        }
    }
}
