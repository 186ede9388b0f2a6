package com.jalsanor.android.messages.data.db.entities;

/**
 * Constants map to Event.Status by name, so renaming one breaks that lookup.
 */
public enum EventEntity$StatusEntity {
    NO_INTERACTION,
    INTERACTED_WITH_NOTIFICATION,
    INTERACTED_INSIDE_APP,
    DISMISSED;
}
