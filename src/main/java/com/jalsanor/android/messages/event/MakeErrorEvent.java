/*
 * Immutable event that carries one AbstractDecoder, set once in the constructor.
 */
package com.jalsanor.android.messages.event;

import kotlinx.serialization.encoding.AbstractDecoder;

public final class MakeErrorEvent {
  public final AbstractDecoder mContent;

  public MakeErrorEvent(final AbstractDecoder pContent) {
    mContent = pContent;
  }
}
