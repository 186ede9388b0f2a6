package com.moengage.core.internal.notifier

/**
 * Marker for every observer a notifier can call.
 */
public interface BaseObserver
