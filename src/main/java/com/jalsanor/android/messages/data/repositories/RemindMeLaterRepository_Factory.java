/*
 * Builds a RemindMeLaterRepository for Dagger from ApplicationPreferences and a RemindMeLaterDao.
 * get() resolves the preferences first and the DAO second. newInstance narrows the DAO to
 * RemindMeLaterDao_Impl before handing both to the repository constructor, and create() only
 * stores the two providers.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao;
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindMeLaterRepository_Factory implements Factory<RemindMeLaterRepository> {
  public final Provider<ApplicationPreferences> preferencesProvider;

  public final Provider<RemindMeLaterDao> remindMeLaterDaoProvider;

  public RemindMeLaterRepository_Factory(Provider<ApplicationPreferences> preferencesProvider,
      Provider<RemindMeLaterDao> remindMeLaterDaoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.remindMeLaterDaoProvider = remindMeLaterDaoProvider;
  }

  @Override
  public RemindMeLaterRepository get() {
    // Both values are looked up on each call, so a new repository is made every time unless outer
    // scoping caches it.
    return newInstance(preferencesProvider.get(), remindMeLaterDaoProvider.get());
  }

  public static RemindMeLaterRepository_Factory create(
      Provider<ApplicationPreferences> preferencesProvider,
      Provider<RemindMeLaterDao> remindMeLaterDaoProvider) {
    return new RemindMeLaterRepository_Factory(preferencesProvider, remindMeLaterDaoProvider);
  }

  /**
   * Only the DAO is cast: a RemindMeLaterDao of another class throws ClassCastException, while the
   * preferences are passed as given.
   */
  public static RemindMeLaterRepository newInstance(ApplicationPreferences preferences,
      RemindMeLaterDao remindMeLaterDao) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new RemindMeLaterRepository(preferences, (RemindMeLaterDao_Impl) remindMeLaterDao);
  }
}
