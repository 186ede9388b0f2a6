/*
 * Sets CardPreviewActivity's coordinator and user repository fields directly from supplied values,
 * with one static method per field.
 */
package com.jalsanor.android.messages.features.cvp.card.preview;

import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;

public abstract class CardPreviewActivity_MembersInjector {
  /**
   * Plain assignment with no null check; a second call replaces the earlier value.
   */
  public static void injectCoordinator(CardPreviewActivity instance, CastCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void injectUserRepository(CardPreviewActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
