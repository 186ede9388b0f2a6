/*
 * Implements all three TextWatcher callbacks with empty bodies, so attaching an instance to
 * editable text changes nothing on edits.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.text.Editable
import android.text.TextWatcher

class NoOpTextWatcher : TextWatcher {
  override fun afterTextChanged(editable: Editable?) {
  }

  override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
  }
}
