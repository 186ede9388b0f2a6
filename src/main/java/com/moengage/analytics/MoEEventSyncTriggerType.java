/*
 * Six constants naming what triggered an event sync.
 */
package com.moengage.analytics;

public enum MoEEventSyncTriggerType {
  FOREGROUND_PERIODIC,
  APP_CLOSE,
  BACKGROUND,
  MANUAL,
  USER_CHANGE,
  OTHER
}
