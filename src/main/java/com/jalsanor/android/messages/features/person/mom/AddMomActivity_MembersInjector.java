/*
 * Static helpers that set AddMomActivity's director manager and heads repository fields by direct
 * assignment, one field per method, with no checks on the argument; calling order does not matter.
 */
package com.jalsanor.android.messages.features.person.mom;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class AddMomActivity_MembersInjector {
  public static void injectRlDirectorManager(AddMomActivity instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }

  public static void injectHeadsRepository(AddMomActivity instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
