/*
 * Static helper that assigns the given director manager to an AddDadFragment's rlDirectorManager
 * field.
 */
package com.jalsanor.android.messages.features.person.dad;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class AddDadFragment_MembersInjector {
  public static void injectRlDirectorManager(AddDadFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
