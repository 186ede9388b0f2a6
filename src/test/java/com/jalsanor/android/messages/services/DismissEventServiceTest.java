/*
 * Creates the dismiss service, stores a birthday event through its repository, and hands it a
 * dismiss intent carrying the event id. A worker thread does the database work and the intent
 * handling, and the test reads back the event status once that thread is done.
 */
package com.jalsanor.android.messages.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalsanor.android.messages.data.db.entities.EventEntity;
import com.jalsanor.android.messages.data.db.entities.EventEntity$KindEntity;
import com.jalsanor.android.messages.data.db.entities.EventEntity$StatusEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** Job 61: the notification's dismiss intent marks the birthday event as dismissed in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DismissEventServiceTest {

    @Test
    public void dismissIntentMarksEventDismissed() throws Exception {
        // create() runs the service's onCreate, which gives it its repository before any use.
        DismissEventService service = Robolectric.buildService(DismissEventService.class).create().get();
        // A one-element array carries the read-back event out of the lambda.
        EventEntity[] stored = new EventEntity[1];
        // Room refuses the main thread; IntentService runs onHandleIntent on its worker thread too.
        Thread worker = new Thread(() -> {
            // The event runs from now to 86,400,000 ms, 24 hours, later and starts as
            // NO_INTERACTION, so a status of DISMISSED can only come from the intent.
            long id = service.mEventsRepository.eventDao.insert(new EventEntity(0, new Date(),
                    new Date(System.currentTimeMillis() + 86_400_000L), EventEntity$KindEntity.BIRTHDAY,
                    EventEntity$StatusEntity.NO_INTERACTION, "[\"Ann\"]"));
            // The event id travels in the event_id_to_dismiss extra.
            service.onHandleIntent(new Intent(service, DismissEventService.class).putExtra("event_id_to_dismiss", id));
            stored[0] = service.mEventsRepository.eventDao.findById(id);
        });
        worker.start();
        // Waits at most ten seconds; if the worker has not finished, stored[0] is still null and
        // the assertion throws.
        worker.join(10_000);

        assertEquals(EventEntity$StatusEntity.DISMISSED, stored[0].status);
    }
}
