package com.jalsanor.android.messages.deeplinking;

public final class Deeplink$NoDeeplink extends Deeplink {
    /**
     * Shared instance that is never handled. The public constructor can still create handled
     * copies.
     */
    public static final Deeplink$NoDeeplink INSTANCE = new Deeplink$NoDeeplink(false);

    public Deeplink$NoDeeplink(boolean shouldHandle) {
        super(shouldHandle);
    }
}
