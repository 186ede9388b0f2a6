/*
 * Wraps a count with a Resources handle so that toString yields a localized label for counts one
 * through five. Equality and hash depend only on the count, so two items built with different
 * Resources objects still compare equal.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make.card;

import android.content.res.Resources;

import com.jalsanor.android.messages.fbmessenger.R;

public class CastCountSpinnerItem {
    private final int mCastCount;
    private final Resources mResources;

    public CastCountSpinnerItem(int castCount, Resources resources) {
        mCastCount = castCount;
        mResources = resources;
    }

    @Override
    public String toString() {
        // Counts 1 to 5 each map to their own string resource. Any other value, such as 0 or 6,
        // falls back to Object.toString, which gives the class name and hash instead of a label.
        switch (mCastCount) {
            case 1:
                return mResources.getString(R.string.cast_person_count_1);

            case 2:
                return mResources.getString(R.string.cast_person_count_2);

            case 3:
                return mResources.getString(R.string.cast_person_count_3);

            case 4:
                return mResources.getString(R.string.cast_person_count_4);

            case 5:
                return mResources.getString(R.string.cast_person_count_5);

            default:
                return super.toString();
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof CastCountSpinnerItem)) return false;

        final CastCountSpinnerItem that = (CastCountSpinnerItem) o;

        return mCastCount == that.mCastCount;
    }

    @Override
    public int hashCode() {
        // Returning the count itself keeps hashCode consistent with equals, because equal items
        // always share the same count.
        return mCastCount;
    }
}
