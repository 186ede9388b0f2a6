/*
 * Orders two UpcomingDatesModel values by the first element of their dates pair using Kotlin's
 * compareValues, which puts null before any non-null value; arguments of any other type fail the
 * cast.
 */
package com.jalsanor.android.messages.features.home.useCases;

import kotlin.comparisons.ComparisonsKt;
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel;

import java.util.Comparator;

public final class UpcomingDatesByFirstDateComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        UpcomingDatesModel left = (UpcomingDatesModel) a;
        Comparable first = (Comparable) left.dates.getFirst();
        UpcomingDatesModel right = (UpcomingDatesModel) b;
        return ComparisonsKt.compareValues(first, (Comparable) right.dates.getFirst());
    }
}
