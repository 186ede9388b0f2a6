/*
 * Keeps the application preferences passed in at construction and holds no other state.
 */
package com.jalsanor.android.messages.config.remote;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class ShowPostShareRegistration {

  public final ApplicationPreferences prefs;

  public ShowPostShareRegistration(ApplicationPreferences prefs) {
    this.prefs = prefs;
  }
}
