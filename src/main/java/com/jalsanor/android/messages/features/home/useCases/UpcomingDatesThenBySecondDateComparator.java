/*
 * Tie-breaking comparator: it defers to the wrapped primary comparator and, only when that reports
 * equality, orders two UpcomingDatesModel values by the second element of their dates pair. Given
 * the first-date comparator as primary, models sharing a first date are sorted by their second
 * date, with nulls first.
 */
package com.jalsanor.android.messages.features.home.useCases;

import kotlin.comparisons.ComparisonsKt;
import com.jalsanor.android.messages.features.home.models.UpcomingDatesModel;

import java.util.Comparator;

public final class UpcomingDatesThenBySecondDateComparator implements Comparator {
    final Comparator primaryComparator;

    public UpcomingDatesThenBySecondDateComparator(Comparator primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int primaryResult = this.primaryComparator.compare(a, b);
        if (primaryResult != 0) {
            return primaryResult;
        } else {
            UpcomingDatesModel left = (UpcomingDatesModel) a;
            Comparable second = (Comparable) left.dates.getSecond();
            UpcomingDatesModel right = (UpcomingDatesModel) b;
            return ComparisonsKt.compareValues(second, (Comparable) right.dates.getSecond());
        }
    }
}
