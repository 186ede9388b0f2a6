/*
 * Appends the integer to the string, so zza(3, "x") returns "x3".
 */
package com.android.billingclient.api;

public abstract class zza {
    public static String zza(int i, String str) {
        return str + i;
    }
}
