package com.jalsanor.android.messages.features.head.creation.headcut.position;

/**
 * Base for the positioning states. Only the Start and End singletons exist here.
 */
public abstract class HeadPositioningState {

    /**
     * Singleton start state. Compare it by identity with INSTANCE.
     */
    public static final class Start extends HeadPositioningState {

        public static final HeadPositioningState.Start INSTANCE = new HeadPositioningState.Start();
    }

    /**
     * Singleton end state. Compare it by identity with INSTANCE.
     */
    public static final class End extends HeadPositioningState {

        public static final HeadPositioningState.End INSTANCE = new HeadPositioningState.End();
    }
}
