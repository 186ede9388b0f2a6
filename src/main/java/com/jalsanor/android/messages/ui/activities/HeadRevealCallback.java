/*
 * Two callbacks that reveal or hide the current head.
 */
package com.jalsanor.android.messages.ui.activities;

public interface HeadRevealCallback {
  void revealCurrentHead();
  void hideCurrentHead();
}
