/*
 * Lists monthly subscription options, maps their string values back to constants, and gives each a
 * store product id. getSku picks the id by ordinal, so the id follows declaration order rather
 * than the value string.
 */
package com.jalsanor.app.data;

import kotlin.NoWhenBranchMatchedException;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public enum SubscriptionMonthly {

    SUB_499("sub499"),
    SUB_599("sub599"),
    SUB_699("sub699"),
    DEFAULT("firebaseDefault");


    public static final LinkedHashMap map;
    public final String value;

    static {
        SubscriptionMonthly[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byValue = new LinkedHashMap(mapCapacity);
        // Keys are the value strings, so DEFAULT is found under its default text, not under its
        // constant name.
        for (SubscriptionMonthly subscriptionMonthly : values) {
            byValue.put(subscriptionMonthly.value, subscriptionMonthly);
        }
        map = byValue;
    }

    SubscriptionMonthly(String value) {
        this.value = value;
    }

    /**
     * Ordinal 0 gives the 499 id, 1 the 599 id, 2 the 699 id, and 3, DEFAULT, an empty string.
     * Reordering or inserting constants shifts every id.
     */
    public final String getSku() {
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return "";
                    }
                    // Only ordinals 0 to 3 exist, so this throwing path
                    // is not reached with the current constants.
                    throw new NoWhenBranchMatchedException();
                }
                return "com.jalsanor.android.sub1mo.699";
            }
            return "com.jalsanor.android.sub1mo.599";
        }
        return "com.jalsanor.android.sub1mo.499";
    }

}
