/*
 * Event object that carries a Head selected in a person context; its only state is that head.
 */
package com.jalsanor.android.messages.event;

import com.jalsanor.android.messages.data.domain.Head;

public class PersonHeadSelectedEvent {
  public final Head mHead;

  public PersonHeadSelectedEvent(Head head) {
    this.mHead = head;
  }

  public Head getHead() {
    return mHead;
  }
}
