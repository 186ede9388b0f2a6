/*
 * Sets the repository and analytics dependencies directly on a PersonControlsFragment's fields.
 * Each static method writes one field, and the two can be called in either order.
 */
package com.jalsanor.android.messages.features.person.info.create;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

public abstract class PersonControlsFragment_MembersInjector {
  public static void injectPersonsRepository(PersonControlsFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  public static void injectAnalyticsHelper(PersonControlsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
