package com.jalsanor.android.messages.features.head.creation.headcut.position;

/**
 * Singleton start state. Compare it by identity with INSTANCE.
 */
public final class HeadPositioningState$Start extends HeadPositioningState {

    public static final HeadPositioningState$Start INSTANCE = new HeadPositioningState$Start();
}
