package com.moengage.platform.internal.storage.model.storage;

/**
 * Represents the state of various storages.
 */
public enum StorageEncryptionState {
    /**
     * Only two states, unlike SharedPrefState, which also separates encryption versions.
     */
    ENCRYPTED,
    NON_ENCRYPTED
}
