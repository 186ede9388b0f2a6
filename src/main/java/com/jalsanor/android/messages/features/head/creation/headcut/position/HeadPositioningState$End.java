package com.jalsanor.android.messages.features.head.creation.headcut.position;

/**
 * Singleton end state. Compare it by identity with INSTANCE.
 */
public final class HeadPositioningState$End extends HeadPositioningState {

    public static final HeadPositioningState$End INSTANCE = new HeadPositioningState$End();
}
