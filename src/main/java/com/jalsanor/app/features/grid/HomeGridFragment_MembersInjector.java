/*
 * Assigns the fragment's rlDirectorManager field directly, so the field has a value only after
 * this runs.
 */
package com.jalsanor.app.features.grid;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public abstract class HomeGridFragment_MembersInjector {
  public static void injectRlDirectorManager(HomeGridFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
