/*
 * Holds one Handler bound to the main thread's Looper.
 */
package com.moengage.platform.internal.thread.system;

import android.os.Handler;
import android.os.Looper;

public final class AndroidMainThreadHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
