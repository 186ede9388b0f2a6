/*
 * Gives a RevampedHomeScreenActivity its user repository, heads repository and director manager,
 * with each static method writing one argument straight into the matching field.
 */
package com.jalsanor.android.messages.features.home.revampedHome;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class RevampedHomeScreenActivity_MembersInjector {
  /**
   * There is no null check here, so a null argument is stored as given and only shows up when the
   * activity later uses the field.
   */
  public static void injectUserRepository(RevampedHomeScreenActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectHeadsRepository(RevampedHomeScreenActivity instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectRlDirectorManager(RevampedHomeScreenActivity instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
