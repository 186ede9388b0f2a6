/*
 * An ImageView that implements Checkable. The checked flag adds state_checked to the drawable
 * state, performClick flips the flag, and the flag survives instance-state save and restore
 * through SavedState. Hotspot, state and jump-to-state changes are also forwarded to the
 * background drawable, so it follows the same checked and pressed state as the image.
 */
package com.jalsanor.android.messages.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    /**
     * Merged into the drawable state whenever mChecked is true, so selectors that use
     * state_checked pick the checked variant.
     */
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public boolean mChecked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (getBackground() != null) {
            getBackground().setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        if (getBackground() != null) {
            int[] myDrawableState = getDrawableState();
            // Copies the view's full drawable state, including state_checked, onto the background
            // and then redraws.
            getBackground().setState(myDrawableState);
            invalidate();
        }
    }

    @Override
    public final boolean isChecked() {
        return mChecked;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (getBackground() != null) {
            getBackground().jumpToCurrentState();
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked. Without
        // the +1 there would be no space left for the merge.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // A state not produced by this class's onSaveInstanceState goes straight to the
        // superclass, and the checked flag keeps its current value.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Goes through setChecked so the drawable state is refreshed if the restored value differs
        // from the current one.
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = mChecked;
        return ss;
    }

    @Override
    public final boolean performClick() {
        // Toggles before super.performClick, so click listeners that run inside it already see the
        // new checked value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setChecked(boolean checked) {
        // The guard skips refreshDrawableState when the value is unchanged. For example,
        // setChecked(true) on a view that is already checked does nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Also accepts the background as this view's drawable, so its invalidations and scheduled
        // frames are honoured.
        return super.verifyDrawable(who) || who == getBackground();
    }

    /**
     * Holds the checked flag alongside the superclass's saved state, and is written to and read
     * from a Parcel in that order.
     */
    public static final class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        SavedState state = new SavedState(in);
                        // Reads back the flag written by writeToParcel
                        state.checked = (Boolean) in.readValue(null);
                        return state;
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        public boolean checked;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public String toString() {
            return "CheckableImageView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + checked + "}";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the superclass data with writeValue, so createFromParcel must read it
            // back at the same position with readValue.
            out.writeValue(checked);
        }
    }
}
