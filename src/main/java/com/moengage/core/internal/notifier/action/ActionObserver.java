package com.moengage.core.internal.notifier.action;

import com.moengage.core.internal.notifier.BaseObserver;

/**
 * Observer interface to receive action related callbacks.
 *
 */
public interface ActionObserver extends BaseObserver {}
