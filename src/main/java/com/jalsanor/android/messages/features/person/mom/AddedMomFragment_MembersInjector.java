/*
 * Three static helpers that each write one dependency field of an AddedMomFragment by direct
 * assignment: the relations store, the heads repository and the director manager.
 */
package com.jalsanor.android.messages.features.person.mom;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.person.RelationsStore;

public final class AddedMomFragment_MembersInjector {
  /**
   * The three fields are independent, so these methods may run in any order; no argument is
   * validated.
   */
  public static void injectRelationsStore(AddedMomFragment instance,
      RelationsStore relationsStore) {
    instance.relationsStore = relationsStore;
  }

  public static void injectHeadsRepository(AddedMomFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectRlDirectorManager(AddedMomFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
