/*
 * Supplies EventsRepository instances to Dagger: get() reads the EventDao provider, and
 * newInstance narrows the DAO to EventDao_Impl before constructing the repository.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.EventDao;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsRepository_Factory implements Factory<EventsRepository> {
  public final Provider<EventDao> eventDaoProvider;

  public EventsRepository_Factory(Provider<EventDao> eventDaoProvider) {
    this.eventDaoProvider = eventDaoProvider;
  }

  @Override
  public EventsRepository get() {
    // A new repository is built on each call.
    return newInstance(eventDaoProvider.get());
  }

  public static EventsRepository_Factory create(Provider<EventDao> eventDaoProvider) {
    return new EventsRepository_Factory(eventDaoProvider);
  }

  /**
   * Any EventDao that is not an EventDao_Impl fails with ClassCastException; null passes the cast
   * unchanged.
   */
  public static EventsRepository newInstance(EventDao eventDao) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new EventsRepository((EventDao_Impl) eventDao);
  }
}
