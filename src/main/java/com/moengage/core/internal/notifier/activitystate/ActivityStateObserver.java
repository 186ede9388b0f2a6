package com.moengage.core.internal.notifier.activitystate;

import com.moengage.core.internal.notifier.BaseObserver;

/**
 * Observer interface to receive activity state related callbacks.
 *
 */

public interface ActivityStateObserver extends BaseObserver {
  /**
   * Receives the activity state data when the notifier reports a state change.
   */
  void onStateChange(ActivityStateData activityData);
}
