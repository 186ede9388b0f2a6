/*
 * Holds the minimum app version, which is read from stored preferences once when the object is
 * built.
 */
package com.jalsanor.android.messages.config.remote;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Version;

public final class JalsaNorRemoteMinimumVersionConfig {
  public static final String TAG = JJLog.getNormalizedTag("JalsaNorRemoteMinimumVersionConfig");
  public final ApplicationPreferences appPreferences;
  public Version minimumVersion;

  public JalsaNorRemoteMinimumVersionConfig(final ApplicationPreferences appPreferences) {
    this.appPreferences = appPreferences;
    // Falls back to "4.8.0" when the key is absent. The value is parsed only here, so later
    // changes to the stored string go unseen unless minimumVersion is reassigned.
    final String minVersion = appPreferences.prefs.getString("JalsaNor.Prefs.MinVersion", "4.8.0");
    this.minimumVersion = Version.from(minVersion);
  }
}
