/*
 * Writes dependencies straight into a UserActivityFragment's fields. Each static method takes the
 * fragment and one object and assigns it to the matching field, and a field stays unset until its
 * method runs.
 */
package com.jalsanor.android.messages.features.useractivity;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class UserActivityFragment_MembersInjector {
  public static void injectInteractor(UserActivityFragment instance, UserActivityInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectUserActivityViewModelFactory(UserActivityFragment instance,
      UserActivityViewModelFactory userActivityViewModelFactory) {
    instance.userActivityViewModelFactory = userActivityViewModelFactory;
  }

  public static void injectRlDirectorManager(UserActivityFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
