// Stand-in for alibaba vlayout's Cantor (the served 1.3.0 AAR is built on the old
// support library's RecyclerView, not AndroidX's): the Cantor pairing of two
// non-negative numbers, used to fold a view type and an adapter index into one view type.
package com.alibaba.android.vlayout;

public class Cantor {

    public static long getCantor(long k1, long k2) {
        return (k1 + k2) * (k1 + k2 + 1) / 2 + k2;
    }

    /** Writes the pair (k1, k2) that getCantor folded into cantor to result[0] and result[1]. */
    public static void reverseCantor(long cantor, long[] result) {
        if (result == null || result.length < 2) {
            result = new long[2];
        }
        long w = (long) Math.floor((Math.sqrt(8 * cantor + 1) - 1) / 2);
        long t = (w * w + w) / 2;
        long k2 = cantor - t;
        result[0] = w - k2;
        result[1] = k2;
    }
}
