// Stand-in for com.google.android.exoplayer2.util.Util (ExoPlayer 2): the SDK level.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
