/*
 * Event object that carries the Head a user selected; its only state is that head.
 */
package com.jalsanor.android.messages.event;

import com.jalsanor.android.messages.data.domain.Head;

public class HeadSelectedEvent {
  public final Head mHead;

  public HeadSelectedEvent(Head head) {
    this.mHead = head;
  }

  public Head getHead() {
    return mHead;
  }
}
