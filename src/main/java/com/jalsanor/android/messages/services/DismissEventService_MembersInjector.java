/*
 * Sets a DismissEventService's events repository field directly, without any check, for field
 * injection.
 */
package com.jalsanor.android.messages.services;

import com.jalsanor.android.messages.data.repositories.EventsRepository;

public abstract class DismissEventService_MembersInjector {
  public static void injectMEventsRepository(DismissEventService instance,
      EventsRepository mEventsRepository) {
    instance.mEventsRepository = mEventsRepository;
  }
}
