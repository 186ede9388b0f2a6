/*
 * Keeps the application preferences given at construction in a final field; it declares no other
 * fields or methods.
 */
package com.jalsanor.android.messages.config.remote;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class ShowRevampedHomeScreen {

  public final ApplicationPreferences applicationPreferences;

  public ShowRevampedHomeScreen(ApplicationPreferences applicationPreferences) {
    this.applicationPreferences = applicationPreferences;
  }
}
