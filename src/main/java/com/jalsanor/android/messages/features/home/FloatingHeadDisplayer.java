/*
 * Slides an image view between its starting vertical offset and a spot just below the bottom of
 * the screen, and uses the view's enabled flag to record whether it is shown. A single animator
 * built in the constructor drives both directions: start moves the view down and reverse brings it
 * back.
 */
package com.jalsanor.android.messages.features.home;

import android.animation.ObjectAnimator;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.jalsanor.android.messages.utilities.Utils;

public class FloatingHeadDisplayer {

    private final ObjectAnimator mHeadTranslateAnimator;
    private final ImageView mHeadView;

    /**
     * The animator's end value is worked out once, from the view's Y position at the time of
     * construction.
     */
    public FloatingHeadDisplayer(@NonNull final ImageView floatingHeadView) {
        mHeadView = floatingHeadView;
        mHeadTranslateAnimator = ObjectAnimator.ofFloat(mHeadView, "translationY",
                mHeadView.getTranslationY(),
                Utils.getScreenHeight(mHeadView.getContext()) - mHeadView.getY());
    }

    /**
     * The flag changes as soon as show or hide is called, so this can report the new state while
     * the slide is still running.
     */
    public boolean isShown() {
        return mHeadView.isEnabled();
    }

    public void show() {
        mHeadTranslateAnimator.reverse();
        mHeadView.setEnabled(true);
    }

    public void hide(final boolean animate) {
        if (animate) {
            mHeadTranslateAnimator.start();
        } else {
            // Without animation the view jumps straight to the same offset the animator ends at.
            mHeadView.setTranslationY(Utils.getScreenHeight(mHeadView.getContext()) - mHeadView.getY());
        }
        mHeadView.setEnabled(false);
    }

}
