/*
 * Wraps a cast size as a spinner entry: equality and hashCode use only mCastCount, so items with
 * the same count match whatever their Resources, and toString gives the label shown.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import com.jalsanor.android.messages.R;
import android.content.res.Resources;


public final class CastCountSpinnerItem {
    public final int mCastCount;
    public final Resources mResources;

    public CastCountSpinnerItem(Resources resources, int castCount) {
        mCastCount = castCount;
        mResources = resources;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CastCountSpinnerItem)) return false;

        CastCountSpinnerItem that = (CastCountSpinnerItem) o;

        return mCastCount == that.mCastCount;
    }

    @Override
    public int hashCode() {
        return mCastCount;
    }

    @Override
    public String toString() {
        // Counts 1 to 5 map to their label strings; any other count falls back to Object.toString,
        // which prints the class name, "@" and the hashCode in hex, so a count of 12 ends in "@c".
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
        }
        return super.toString();
    }
}
