/*
 * Assigns ShareCardFragment's subscription manager, heads and persons repositories, MoEngage
 * helper and coordinator, with one static setter per field.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;

public abstract class ShareCardFragment_MembersInjector {
  /**
   * Each setter writes straight into a field of the fragment, so those fields cannot be private;
   * no value is checked and a repeat call overwrites.
   */
  public static void injectMSubscriptionManager(ShareCardFragment instance,
      SubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectHeadsRepository(ShareCardFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  /**
   * The field is named personRepository while its type is PersonsRepository; the setter name
   * follows the field.
   */
  public static void injectPersonRepository(ShareCardFragment instance,
      PersonsRepository personRepository) {
    instance.personRepository = personRepository;
  }

  public static void injectMoEngageHelper(ShareCardFragment instance,
      MoEngageHelper moEngageHelper) {
    instance.moEngageHelper = moEngageHelper;
  }

  public static void injectCoordinator(ShareCardFragment instance, CastCoordinator coordinator) {
    instance.coordinator = coordinator;
  }
}
