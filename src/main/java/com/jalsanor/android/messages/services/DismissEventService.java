package com.jalsanor.android.messages.services;

import android.app.IntentService;
import android.content.Intent;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.db.entities.EventEntity;
import com.jalsanor.android.messages.data.domain.Event;
import com.jalsanor.android.messages.data.domain.mappers.EventMappersKt;
import com.jalsanor.android.messages.data.repositories.EventsRepository;

/* Service that marks the event whose id is passed in the intent as dismissed. */
public class DismissEventService extends IntentService {

    /**
     * Resolved once in onCreate (the service has no context before), so every intent handled by
     * this service instance uses the same repository.
     */
    public EventsRepository mEventsRepository;

    public DismissEventService() {
        // The name labels the worker thread that IntentService runs onHandleIntent on.
        super("DismissEventService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEventsRepository = (EventsRepository) JJApp.Companion.getAppComponent(this).eventsRepositoryProvider.get();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras().containsKey("event_id_to_dismiss")) {
                long eventId = intent.getLongExtra("event_id_to_dismiss", 0L);
                EventDao_Impl eventDao = mEventsRepository.eventDao;
                // Load, set status, then write back the whole entity.
                EventEntity entity = eventDao.findById(eventId);
                Event event = entity != null ? EventMappersKt.toEvent(entity) : null;
                if (event != null) {
                    event.setStatus(Event.Status.DISMISSED);
                    mEventsRepository.eventDao.update(EventMappersKt.toEntity(event));
                }
            }
        }
    }
}
