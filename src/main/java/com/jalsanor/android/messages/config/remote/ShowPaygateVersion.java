/*
 * Stores the application preferences given at construction in a final field; its static
 * initializer runs once, when the class is first loaded.
 */
package com.jalsanor.android.messages.config.remote;

import com.jalsanor.android.messages.data.ApplicationPreferences;

import java.util.ArrayList;

public final class ShowPaygateVersion {

  public final ApplicationPreferences applicationPreferences;

  static {
    new ArrayList<>();
  }

  public ShowPaygateVersion(ApplicationPreferences applicationPreferences) {
    this.applicationPreferences = applicationPreferences;
  }
}
