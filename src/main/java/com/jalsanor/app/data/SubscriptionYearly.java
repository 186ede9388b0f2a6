/*
 * Lists yearly subscription options with a value-to-constant map and a store product id for each
 * constant, chosen by ordinal.
 */
package com.jalsanor.app.data;

import kotlin.NoWhenBranchMatchedException;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
public enum SubscriptionYearly {

    SUB_2399("sub2399"),
    SUB_3599("sub3599"),
    DEFAULT("firebaseDefault");


    public static final LinkedHashMap map;
    public final String value;

    static {
        SubscriptionYearly[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byValue = new LinkedHashMap(mapCapacity);
        for (SubscriptionYearly subscriptionYearly : values) {
            byValue.put(subscriptionYearly.value, subscriptionYearly);
        }
        map = byValue;
    }

    SubscriptionYearly(String value) {
        this.value = value;
    }

    /**
     * Ordinal 0, SUB_2399, returns its own fixed id, ordinal 1 the 3599 id, and ordinal 2,
     * DEFAULT, an empty string. The mapping follows declaration order.
     */
    public final String getSku() {
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "";
                }
                // Reached only by an ordinal above 2, which the three constants never produce.
                throw new NoWhenBranchMatchedException();
            }
            return "com.jalsanor.android.sub1yr.3599";
        }
        return "jj_year_subscription";
    }

}
