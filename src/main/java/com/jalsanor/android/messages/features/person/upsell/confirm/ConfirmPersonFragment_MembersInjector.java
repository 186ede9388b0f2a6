/*
 * Assigns four dependencies to a ConfirmPersonFragment: a relations store, a heads repository, an
 * RLDirectorManager and a PersonCardMaker. Each static method writes exactly one field and nothing
 * else, so the methods are independent. A field stays unset until its method runs, and a repeat
 * call overwrites it.
 */
package com.jalsanor.android.messages.features.person.upsell.confirm;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker;

public abstract class ConfirmPersonFragment_MembersInjector {
  public static void injectRelationsStore(ConfirmPersonFragment instance,
      RelationsStore relationsStore) {
    instance.relationsStore = relationsStore;
  }

  public static void injectHeadsRepository(ConfirmPersonFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectRlDirectorManager(ConfirmPersonFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }

  public static void injectPersonCardMaker(ConfirmPersonFragment instance,
      PersonCardMaker personCardMaker) {
    instance.personCardMaker = personCardMaker;
  }
}
