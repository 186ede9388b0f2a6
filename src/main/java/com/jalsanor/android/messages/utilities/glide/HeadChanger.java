package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;

import com.jalsanor.android.messages.data.domain.Head;

import java.lang.ref.WeakReference;

/**
 * Loads the bitmaps of a head the user picked for one role and hands them to the director
 * through onHeadChanged.
 */
public abstract class HeadChanger {
    public final WeakReference<Context> contextRef;
    public HeadsChanger.Callback callback;

    public HeadChanger(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public abstract void change(int roleIndex, Head head);

    public abstract void change(int roleIndex);
}
