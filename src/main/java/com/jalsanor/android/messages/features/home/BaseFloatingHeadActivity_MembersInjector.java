/*
 * Static helper that sets a BaseFloatingHeadActivity's heads repository field to the given
 * instance.
 */
package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;

public final class BaseFloatingHeadActivity_MembersInjector {
  public static void injectHeadsRepository(BaseFloatingHeadActivity instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
