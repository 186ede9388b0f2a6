/*
 * Returns events of one kind by loading every stored event and filtering them in memory.
 */
package com.jalsanor.android.messages.data.repositories;



import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.db.entities.EventEntity;
import com.jalsanor.android.messages.data.domain.Event;
import com.jalsanor.android.messages.data.domain.mappers.EventMappersKt;

import java.util.ArrayList;
import java.util.List;


public final class EventsRepository {

    public final EventDao_Impl eventDao;

    public EventsRepository(final EventDao_Impl eventDao) {
        this.eventDao = eventDao;
    }

    public final ArrayList<Event> findAll(Event.Kind kind) {
        EventDao_Impl eventDao = this.eventDao;
        List<EventEntity> entities = eventDao.findAll();
        // Sized for the case where every entity matches. An empty table yields an empty list.
        ArrayList<Event> events = new ArrayList<>(entities.size());
        for (EventEntity entity : entities) {
            // The two kinds are different enum types, so they are matched by constant name.
            if (entity.kind.name().equals(kind.name())) {
                events.add(EventMappersKt.toEvent(entity));
            }
        }
        return events;
    }
}
