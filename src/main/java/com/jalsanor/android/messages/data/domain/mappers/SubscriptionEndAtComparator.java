/*
 * Orders subscriptions by end date, earliest first.
 */
package com.jalsanor.android.messages.data.domain.mappers;

import kotlin.comparisons.ComparisonsKt;
import com.jalsanor.android.messages.data.domain.Subscription;

import java.util.Comparator;
import java.util.Date;

public final class SubscriptionEndAtComparator implements Comparator<Subscription> {
    @Override
    public final int compare(Subscription s1, Subscription s2) {
        Date date1 = s1.endAt;
        Date date2 = s2.endAt;
        // Kotlin's compareValues ranks a null date before any non-null one and treats two nulls as
        // equal. Otherwise it uses Date.compareTo.
        return ComparisonsKt.compareValues(date1, date2);
    }
}
