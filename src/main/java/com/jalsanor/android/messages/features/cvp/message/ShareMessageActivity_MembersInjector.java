/*
 * Writes ShareMessageActivity's director manager, user activity store, and heads and persons
 * repositories into its fields, with one static setter each.
 */
package com.jalsanor.android.messages.features.cvp.message;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.store.UserActivityStore;

public abstract class ShareMessageActivity_MembersInjector {
  /**
   * Each setter is independent of the others, so the order in which they run does not matter. A
   * repeat call just overwrites the field, and null is stored as given.
   */
  public static void injectMRLDirectorManager(ShareMessageActivity instance,
      RLDirectorManager mRLDirectorManager) {
    instance.mRLDirectorManager = mRLDirectorManager;
  }

  public static void injectMUserActivityStore(ShareMessageActivity instance,
      UserActivityStore mUserActivityStore) {
    instance.mUserActivityStore = mUserActivityStore;
  }

  public static void injectHeadsRepository(ShareMessageActivity instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectPersonsRepository(ShareMessageActivity instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }
}
