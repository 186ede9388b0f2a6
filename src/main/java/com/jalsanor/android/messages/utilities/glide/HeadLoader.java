/*
 * Shared base of the per-kind loaders: jaw flag, the callback HeadsLoader.setCallback sets, and a
 * weak context whose get may return null.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;


import java.lang.ref.WeakReference;

public abstract class HeadLoader {
    public final boolean shouldLoadJaws;
    public HeadsLoader.Callback callback;
    public final WeakReference<Context> contextRef;

    public HeadLoader(Context context, boolean shouldLoadJaws) {
        this.shouldLoadJaws = shouldLoadJaws;
        contextRef = new WeakReference<>(context);
    }
}
