/*
 * Holds a map of user identities and compares results by the map's content.
 */
package com.moengage.analytics.result;

import java.util.LinkedHashMap;

public final class UserIdentitiesResult {
  /**
   * Stored as passed, without a copy, so later changes to the caller's map show through this
   * result and its hash.
   */
  public final LinkedHashMap identities;

  public UserIdentitiesResult(LinkedHashMap map) {
    this.identities = map;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof UserIdentitiesResult)) {
      return false;
    }
    UserIdentitiesResult o = (UserIdentitiesResult) other;
    // Map equality ignores insertion order, so two maps with the same entries in a different order
    // are equal.
    return identities.equals(o.identities);
  }

  @Override
  public final int hashCode() {
    return identities.hashCode();
  }

  @Override
  public final String toString() {
    return ("UserIdentitiesResult(identities=" + identities + ")");
  }
}
