package com.jalsanor.android.messages.features.home.useCases;

import kotlin.Pair;

/**
 * Holds the pair (month index, day), where (0, 0) means outside the window.
 */
public final class UpcomingDatesUsesCases$MonthAndDay {
    public Pair monthAndDay;
}
