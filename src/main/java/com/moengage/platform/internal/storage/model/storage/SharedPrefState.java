package com.moengage.platform.internal.storage.model.storage;

/**
 * Signifies shared preference storage implementation.
 */
public enum SharedPrefState {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() values.
     */
    NON_ENCRYPTED,
    ENCRYPTED_V1,
    ENCRYPTED_V2
}
