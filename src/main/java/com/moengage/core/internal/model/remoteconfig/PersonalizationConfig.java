/*
 * Immutable value pairing the interval after which experience meta is resynced with how long a
 * cached experience payload is kept. equals, hashCode and toString all use both longs in that
 * order.
 */
package com.moengage.core.internal.model.remoteconfig;

/**
 * @hide
 */
@SuppressWarnings("unused")
public final class PersonalizationConfig {
  /**
   * Interval after which the experience meta is synced again.
   */
  public final long experienceMetaSyncInterval;

  /**
   * Duration for which the cached experience payload is kept.
   */
  public final long experiencePayloadCacheDuration;

  public PersonalizationConfig(long experienceMetaSyncInterval,
      long experiencePayloadCacheDuration) {
    this.experienceMetaSyncInterval = experienceMetaSyncInterval;
    this.experiencePayloadCacheDuration = experiencePayloadCacheDuration;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PersonalizationConfig)) {
      return false;
    } else {
      PersonalizationConfig config = (PersonalizationConfig) other;
      // Fields are compared in declaration order, and the second check runs only when the first
      // one matches.
      if (this.experienceMetaSyncInterval != config.experienceMetaSyncInterval) {
        return false;
      } else {
        return this.experiencePayloadCacheDuration == config.experiencePayloadCacheDuration;
      }
    }
  }

  @Override
  public final int hashCode() {
    int syncIntervalHash = Long.hashCode(this.experienceMetaSyncInterval);
    // Long.hashCode folds the high and low 32 bits together with XOR. For small values it is the
    // value itself, so an interval of 60 and a cache duration of 3600 give 31 * 60 + 3600 = 5460.
    int result = 31 * syncIntervalHash + Long.hashCode(this.experiencePayloadCacheDuration);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // The output takes the form PersonalizationConfig(experienceMetaSyncInterval=60,
    // experiencePayloadCacheDuration=3600).
    builder.append("PersonalizationConfig(experienceMetaSyncInterval=");
    builder.append(this.experienceMetaSyncInterval);
    builder.append(", experiencePayloadCacheDuration=");
    builder.append(this.experiencePayloadCacheDuration);
    builder.append(')');
    return builder.toString();
  }
}
