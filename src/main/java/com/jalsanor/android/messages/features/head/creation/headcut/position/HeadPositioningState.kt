package com.jalsanor.android.messages.features.head.creation.headcut.position

/**
 * Base for the positioning states. Only the Start and End singletons exist here.
 */
sealed class HeadPositioningState {

    /**
     * Singleton start state.
     */
    object Start : HeadPositioningState()

    /**
     * Singleton end state.
     */
    object End : HeadPositioningState()
}
