package com.jalsanor.android.messages.deeplinking;

/**
 * Base type for parsed deeplinks. shouldHandle is fixed when the deeplink is built.
 */
public abstract class Deeplink {
    public final boolean shouldHandle;

    public Deeplink(boolean shouldHandle) {
        this.shouldHandle = shouldHandle;
    }
}
