/*
 * Sets the application preferences field of a BaseFacesFragment, overwriting any earlier value
 * without checks.
 */
package com.jalsanor.android.messages.features.head.casting;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public abstract class BaseFacesFragment_MembersInjector {
  public static void injectPreferences(BaseFacesFragment instance,
      ApplicationPreferences preferences) {
    instance.preferences = preferences;
  }
}
