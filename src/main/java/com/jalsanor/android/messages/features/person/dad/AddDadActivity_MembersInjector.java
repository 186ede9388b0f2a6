/*
 * Static helpers that set an AddDadActivity's director manager and heads repository fields to the
 * given instances, one field per method.
 */
package com.jalsanor.android.messages.features.person.dad;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class AddDadActivity_MembersInjector {
  public static void injectRlDirectorManager(AddDadActivity instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }

  public static void injectHeadsRepository(AddDadActivity instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
