// Stand-in for the Singular attribution SDK (not served by Maven Central). Nothing is sent: the
// custom user id is kept, and events and revenue events are logged, as on a device where the SDK was never
// initialised.
package com.singular.sdk;

import android.util.Log;

import java.util.Map;

public class Singular {

    private static final String TAG = "Singular";
    private static volatile String sCustomUserId;

    public static void setCustomUserId(String customUserId) {
        sCustomUserId = customUserId;
    }

    public static void unsetCustomUserId() {
        sCustomUserId = null;
    }

    public static boolean event(String eventName) {
        Log.d(TAG, "event " + eventName + " user=" + sCustomUserId);
        return true;
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Map<String, ?> attributes) {
        Log.d(TAG, "customRevenue " + eventName + " " + amount + " " + currency + " " + attributes
                + " user=" + sCustomUserId);
        return true;
    }
}
