/*
 * Writes a single RLDirectorManager to a CreatePersonActivity's field; calling it again replaces
 * the earlier value.
 */
package com.jalsanor.android.messages.features.person.upsell.create;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public abstract class CreatePersonActivity_MembersInjector {
  public static void injectRlDirectorManager(CreatePersonActivity instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
