/*
 * Compares two ActivityItem objects by date with the arguments swapped, reversing Date's natural
 * order; the casts throw ClassCastException for any other type.
 */
package com.jalsanor.android.messages.store;

import kotlin.comparisons.ComparisonsKt;
import com.jalsanor.android.messages.features.useractivity.ActivityItem;

import java.util.Comparator;
import java.util.Date;

// Orders activity items by date, newest first.
public final class ActivityItemNewestFirstComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      // For first dated day 2 and second dated day 1, compareValues(day 1, day 2) is negative, so
      // first sorts earlier.
      Date value1 = ((ActivityItem) second).getDate();
      Date value2 = ((ActivityItem) first).getDate();
      return ComparisonsKt.compareValues(value1, value2);
   }
}
