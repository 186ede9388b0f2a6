package com.jalsanor.android.messages.features.head.creation.headcut.position;

/**
 * Base for the positioning states. Only the Start and End singletons exist here.
 */
public abstract class HeadPositioningState {
}
