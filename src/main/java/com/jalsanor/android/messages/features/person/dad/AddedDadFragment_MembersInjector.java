/*
 * Static helpers that fill three fields of an AddedDadFragment: the relations store, the heads
 * repository and the director manager. Each method writes one field and does nothing else, so they
 * can be called in any order.
 */
package com.jalsanor.android.messages.features.person.dad;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.person.RelationsStore;

public final class AddedDadFragment_MembersInjector {
  public static void injectRelationsStore(AddedDadFragment instance,
      RelationsStore relationsStore) {
    instance.relationsStore = relationsStore;
  }

  public static void injectHeadsRepository(AddedDadFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectRlDirectorManager(AddedDadFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
