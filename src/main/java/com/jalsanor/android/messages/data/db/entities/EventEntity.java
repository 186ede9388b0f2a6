package com.jalsanor.android.messages.data.db.entities;

import java.util.Date;

/**
 * Row of the events table: a dated alert (today a contact's birthday) and whether the user acted
 * on it. payload holds the JSON list of names.
 */
public final class EventEntity {

    public final long id;
    public final Date startDate;
    public final Date expiresDate;
    public final EventEntity$KindEntity kind;
    public final EventEntity$StatusEntity status;
    public final String payload;

    public EventEntity(long id,
                       Date startDate,
                       Date expiresDate,
                       EventEntity$KindEntity kind,
                       EventEntity$StatusEntity status,
                       String payload) {
        this.id = id;
        this.startDate = startDate;
        this.expiresDate = expiresDate;
        this.kind = kind;
        this.status = status;
        this.payload = payload;
    }
}
