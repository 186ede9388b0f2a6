/*
 * Three sync kinds: app open, immediate, and segment re-evaluation.
 */
package com.moengage.inapp.internal.model;

public enum SyncType {
    APP_OPEN,
    IMMEDIATE,
    SEGMENT_RE_EVALUATION
}
