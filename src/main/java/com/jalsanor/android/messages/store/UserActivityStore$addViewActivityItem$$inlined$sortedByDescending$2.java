package com.jalsanor.android.messages.store;

import kotlin.comparisons.ComparisonsKt;
import com.jalsanor.android.messages.features.useractivity.ActivityItem;

import java.util.Comparator;
import java.util.Date;

// Orders activity items by date, newest first.
public final class UserActivityStore$addViewActivityItem$$inlined$sortedByDescending$2 implements Comparator {

    /**
     * Reads the second item's date first. Restoring natural argument order would make the list
     * oldest first.
     */
    @Override
    public final int compare(Object first, Object second) {
        Date value1 = ((ActivityItem) second).getDate();
        Date value2 = ((ActivityItem) first).getDate();
        return ComparisonsKt.compareValues(value1, value2);
    }
}
