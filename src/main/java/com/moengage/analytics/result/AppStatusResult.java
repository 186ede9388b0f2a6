/*
 * Wraps a single AppStatus value with value-style equality, hashing and text.
 */
package com.moengage.analytics.result;

import com.moengage.core.model.AppStatus;

public final class AppStatusResult {
  public final AppStatus appStatus;

  public AppStatusResult(AppStatus appStatus) {
    this.appStatus = appStatus;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AppStatusResult)) {
      return false;
    }
    AppStatusResult o = (AppStatusResult) other;
    // Compared with ==, so two results are equal only when they hold the identical AppStatus
    // reference, or both hold null.
    return appStatus == o.appStatus;
  }

  @Override
  public final int hashCode() {
    // appStatus must be non-null here, or this throws NullPointerException.
    return appStatus.hashCode();
  }

  @Override
  public final String toString() {
    return ("AppStatusResult(appStatus=" + appStatus + ")");
  }
}
