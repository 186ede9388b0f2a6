package com.jalsanor.android.messages.analytics;

import androidx.annotation.Keep;

/**
 * Locations where the user can create a new head.
 */
@Keep
public enum HeadLocationType {
  @Keep
  FirstTimeUserExperience("FTUE"),

  @Keep
  ContentViewPage("CVP"),

  @Keep
  MyFaces("My Faces"),

  @Keep
  MainView("Main View");

  /**
   * The label can differ from the constant name; MyFaces gives "My Faces".
   */
  private final String mName;

  HeadLocationType(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }
}
