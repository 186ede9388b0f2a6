/*
 * Holds one Head value, which may be null, in an Object field.
 */
package com.jalsanor.android.messages.utilities;

import com.jalsanor.android.messages.data.domain.Head;

public final class Optional {

  public final Object value;

  public Optional(Head value) {
    this.value = value;
  }
}
