/*
 * Assigns the search queries config and an AllPresenter to a RevampedHomeScreenFragment, each
 * through its own static method that writes one field.
 */
package com.jalsanor.android.messages.features.home.revampedHome;

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.features.content.all.AllPresenter;

public final class RevampedHomeScreenFragment_MembersInjector {
  public static void injectJalsaNorRemoteSearchQueriesConfig(RevampedHomeScreenFragment instance,
      JalsaNorRemoteSearchQueriesConfig jalsaNorRemoteSearchQueriesConfig) {
    instance.jalsaNorRemoteSearchQueriesConfig = jalsaNorRemoteSearchQueriesConfig;
  }

  /**
   * This replaces any presenter the fragment already holds.
   */
  public static void injectPresenter(RevampedHomeScreenFragment instance, AllPresenter presenter) {
    instance.presenter = presenter;
  }
}
