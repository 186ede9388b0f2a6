package com.jalsanor.android.messages.features.profile.ui;

import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

/**
 * Writes the MoEngage helper onto the profile fragment; each call replaces the previous value.
 */
public abstract class ProfileFragment_MembersInjector {
  public static void injectMoEngageHelper(ProfileFragment instance,
      MoEngageHelper moEngageHelper) {
    instance.moEngageHelper = moEngageHelper;
  }
}
