/*
 * Immutable event holding one integer progress value, fixed at construction.
 */
package com.jalsanor.android.messages.event;

public final class MakeProgressEvent {
  public final int mProgress;

  public MakeProgressEvent(final int pProgress) {
    mProgress = pProgress;
  }
}
