/*
 * Abstract base for notifier data that pairs a DataMapImpl with a flag saying whether the data
 * should be handled asynchronously. Both values are fixed at construction.
 */
package com.moengage.core.internal.notifier;

import com.moengage.core.internal.collection.impl.DataMapImpl;

/**
 * @suppress
 */
public abstract class BaseData {
  public final boolean shouldHandleAsync;

  public final DataMapImpl data;

  public BaseData(boolean shouldHandleAsync, DataMapImpl data) {
    this.shouldHandleAsync = shouldHandleAsync;
    this.data = data;
  }
}
