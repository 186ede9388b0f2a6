/*
 * Sets five dependencies on a RevampedBaseContentFragment by assigning each one directly to its
 * matching field, with one static method per field. The methods share no state and each writes a
 * separate field, so they can be called in any order, and calling one again replaces the value set
 * before.
 */
package com.jalsanor.android.messages.features.home.revampedHome;

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.store.ContentItemStore;

public final class RevampedBaseContentFragment_MembersInjector {
  public static void injectHeadsRepository(RevampedBaseContentFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectRlDirectorManager(RevampedBaseContentFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }

  public static void injectPersonsRepository(RevampedBaseContentFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  public static void injectContentItemStore(RevampedBaseContentFragment instance,
      ContentItemStore contentItemStore) {
    instance.contentItemStore = contentItemStore;
  }

  /**
   * The search queries config is stored under the field mJalsaNorRemoteConfig, so the fragment
   * reads it by that name rather than by one matching its type.
   */
  public static void injectMJalsaNorRemoteConfig(RevampedBaseContentFragment instance,
      JalsaNorRemoteSearchQueriesConfig mJalsaNorRemoteConfig) {
    instance.mJalsaNorRemoteConfig = mJalsaNorRemoteConfig;
  }
}
