/*
 * Sets the RLDirectorManager and PersonCardMaker fields of a CreatePersonFragment. The two static
 * methods touch separate fields, so neither depends on the other having run.
 */
package com.jalsanor.android.messages.features.person.upsell.create;

import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker;

public abstract class CreatePersonFragment_MembersInjector {
  public static void injectRlDirectorManager(CreatePersonFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }

  public static void injectPersonCardMaker(CreatePersonFragment instance,
      PersonCardMaker personCardMaker) {
    instance.personCardMaker = personCardMaker;
  }
}
