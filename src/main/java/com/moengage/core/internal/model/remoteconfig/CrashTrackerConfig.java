/*
 * Immutable value holding whether crash tracking is on and how long this config stays cached.
 * equals, hashCode and toString are all built from both fields.
 */
package com.moengage.core.internal.model.remoteconfig;

/**
 * @hide
 */
public final class CrashTrackerConfig {
  /**
   * {@code True} if crash tracking is enabled else {@code false}.
   */
  public final boolean status;

  /**
   * Duration for which the crash tracker config is cached.
   */
  public final long cacheDuration;

  /**
   * @hide
   */
  public CrashTrackerConfig(long cacheDuration, boolean status) {
    // The constructor takes cacheDuration first and status second, which is the reverse of the
    // field order and of the toString order.
    this.status = status;
    this.cacheDuration = cacheDuration;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CrashTrackerConfig)) {
      return false;
    } else {
      CrashTrackerConfig config = (CrashTrackerConfig) other;
      if (this.status != config.status) {
        return false;
      } else {
        return this.cacheDuration == config.cacheDuration;
      }
    }
  }

  @Override
  public final int hashCode() {
    int statusHash = Boolean.hashCode(this.status);
    // Combines the two field hashes with the usual 31 multiplier, so configs that are equal by
    // equals always hash equal. For example, status true and cacheDuration 0 give 31 * 1231 + 0 =
    // 38161.
    int result = 31 * statusHash + Long.hashCode(this.cacheDuration);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CrashTrackerConfig(status=");
    builder.append(this.status);
    builder.append(", cacheDuration=");
    builder.append(this.cacheDuration);
    builder.append(')');
    return builder.toString();
  }
}
