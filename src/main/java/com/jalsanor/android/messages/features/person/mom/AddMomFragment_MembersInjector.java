/*
 * Sets the director manager field on an AddMomFragment by plain assignment; a null argument is
 * stored as is.
 */
package com.jalsanor.android.messages.features.person.mom;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class AddMomFragment_MembersInjector {
  public static void injectRlDirectorManager(AddMomFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
