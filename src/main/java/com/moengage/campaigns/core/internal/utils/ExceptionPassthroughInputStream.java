/*
 * Wraps a stream so that a failing read ends the stream instead of throwing. Any Throwable is
 * stored in throwable and -1 is returned, so the caller must inspect throwable after reading to
 * tell a real end from a failure.
 */
package com.moengage.campaigns.core.internal.utils;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class ExceptionPassthroughInputStream extends FilterInputStream {
  /**
   * Holds only the most recent failure: a later failed read replaces it, and a successful read
   * does not clear it.
   */
  public Throwable throwable;

  public ExceptionPassthroughInputStream(InputStream in) {
    super(in);
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) {
    try {
      return super.read(buffer, offset, length);
    } catch (Throwable e) {
      // Catching Throwable captures Errors as well as IOExceptions.
      this.throwable = e;
      return -1;
    }
  }

  @Override
  public final int read() {
    try {
      return super.read();
    } catch (Throwable e) {
      this.throwable = e;
      return -1;
    }
  }
}
