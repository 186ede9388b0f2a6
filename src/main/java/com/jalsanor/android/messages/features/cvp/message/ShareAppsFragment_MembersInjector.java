/*
 * Writes the heads and persons repositories and the analytics helper into a ShareAppsFragment,
 * with one static setter per field.
 */
package com.jalsanor.android.messages.features.cvp.message;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

public abstract class ShareAppsFragment_MembersInjector {
  /**
   * Direct assignment, so the fragment's fields must be visible to this package; no null check is
   * made.
   */
  public static void injectHeadsRepository(ShareAppsFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  public static void injectPersonRepository(ShareAppsFragment instance,
      PersonsRepository personRepository) {
    instance.personRepository = personRepository;
  }

  public static void injectAnalyticsHelper(ShareAppsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
