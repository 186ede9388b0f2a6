package com.jalsanor.android.messages.ui.adapters;

import androidx.annotation.NonNull;

/**
 * Wraps one option type for display in a row.
 */
public final class SharingOptionsAdapter$ShareOption implements Comparable {

    public final SharingOptionsAdapter$ShareOptionType mType;

    public SharingOptionsAdapter$ShareOption(final SharingOptionsAdapter$ShareOptionType type) {
        mType = type;
    }

    // All options compare as equal, so a row keeps its given order
    @Override
    public int compareTo(@NonNull final Object o) {
        // Any argument that is not a ShareOption throws ClassCastException here.
        final SharingOptionsAdapter$ShareOption option = (SharingOptionsAdapter$ShareOption) o;
        return 0;
    }
}
