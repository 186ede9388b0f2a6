/*
 * Static setters that inject BaseContentFragment's dependencies: the content item store, remote
 * search queries config, heads and persons repositories and the RLDirectorManager. Each method
 * assigns one value to the matching field of the passed fragment with no checks. The five are
 * independent, so any field a caller skips keeps its previous value.
 */
package com.jalsanor.android.messages.features.content;

import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.store.ContentItemStore;

public abstract class BaseContentFragment_MembersInjector {
  public static void injectContentItemStore(BaseContentFragment instance,
      ContentItemStore contentItemStore) {
    instance.contentItemStore = contentItemStore;
  }

  public static void injectMJalsaNorRemoteConfig(BaseContentFragment instance,
      JalsaNorRemoteSearchQueriesConfig mJalsaNorRemoteConfig) {
    instance.mJalsaNorRemoteConfig = mJalsaNorRemoteConfig;
  }

  public static void injectHeadsRepository(BaseContentFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectPersonsRepository(BaseContentFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  /**
   * Takes the same manager type that RLDirectorManager_Factory builds.
   */
  public static void injectRlDirectorManager(BaseContentFragment instance,
      RLDirectorManager rlDirectorManager) {
    instance.rlDirectorManager = rlDirectorManager;
  }
}
