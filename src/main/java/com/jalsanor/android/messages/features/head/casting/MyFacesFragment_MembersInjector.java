/*
 * Writes MyFacesFragment's mapper, head manager, analytics helper, and persons, heads and head
 * template repositories into its fields. Each static setter touches one field, so they can run in
 * any order.
 */
package com.jalsanor.android.messages.features.head.casting;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper;
import com.jalsanor.android.messages.managers.HeadManager;

public abstract class MyFacesFragment_MembersInjector {
  /**
   * The mapper's type is MyFacesHeadToViewItemMapper, though the field and setter are named for a
   * view model mapper.
   */
  public static void injectMyFacesHeadToViewModelMapper(MyFacesFragment instance,
      MyFacesHeadToViewItemMapper myFacesHeadToViewModelMapper) {
    instance.myFacesHeadToViewModelMapper = myFacesHeadToViewModelMapper;
  }

  public static void injectMHeadManager(MyFacesFragment instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectPersonsRepository(MyFacesFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  public static void injectHeadsRepository(MyFacesFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }

  /**
   * Head templates come from their own repository, distinct from the heads repository injected
   * above.
   */
  public static void injectHeadTemplatesRepository(MyFacesFragment instance,
      HeadTemplatesRepository headTemplatesRepository) {
    instance.headTemplatesRepository = headTemplatesRepository;
  }

  /**
   * Like every setter here, this makes no null check, and a repeat call overwrites the field.
   */
  public static void injectAnalyticsHelper(MyFacesFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
