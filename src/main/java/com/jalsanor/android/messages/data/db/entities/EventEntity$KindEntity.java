package com.jalsanor.android.messages.data.db.entities;

/**
 * Constants map to Event.Kind by name; Event.Kind.UNKNOWN has no row form.
 */
public enum EventEntity$KindEntity {
    BIRTHDAY;
}
