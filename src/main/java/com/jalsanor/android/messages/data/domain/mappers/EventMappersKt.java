package com.jalsanor.android.messages.data.domain.mappers;

import com.facebook.login.LoginFragment$$ExternalSyntheticBUOutline0;
import com.jalsanor.android.messages.data.db.entities.EventEntity;
import com.jalsanor.android.messages.data.db.entities.EventEntity$KindEntity;
import com.jalsanor.android.messages.data.db.entities.EventEntity$StatusEntity;
import com.jalsanor.android.messages.data.domain.Event;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public abstract class EventMappersKt {

    // Kind and status are copied by constant name. A name missing from the target enum makes
    // valueOf throw IllegalArgumentException.
    public static final Event toEvent(EventEntity entity) {
        return new Event(entity.id,
                         entity.startDate,
                         entity.expiresDate,
                         Event.Kind.valueOf(entity.kind.name()),
                         Event.Status.valueOf(entity.status.name()),
                         entity.payload);
    }

    public static final EventEntity toEntity(Event event) {
        // An UNKNOWN kind yields null instead of an entity, so callers must check for null.
        if (event.getKind() == Event.Kind.UNKNOWN) {
            LoginFragment$$ExternalSyntheticBUOutline0.m(event, "Cannot delete event ", " of UNKNOWN type");
            return  null;
        }

        return new EventEntity(event.getId(),
                               event.getStartDate(),
                               event.getExpiresDate(),
                               EventEntity$KindEntity.valueOf(event.getKind().name()),
                               EventEntity$StatusEntity.valueOf(event.getStatus().name()),
                               event.getPayload());
    }
}
