/*
 * Formats nudge log lines for one InAppPosition. Ordinal 0 serves the showNudgeIfPossible entry,
 * and any other ordinal serves processing of pending nudge calls.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.model.enums.InAppPosition

internal class NudgePositionLogMessage(
  val controller: InAppController,
  val position: InAppPosition,
  val ordinal: Int
) : Function0<String> {
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController showNudgeIfPossible() : Position: ${this.position}"
    else -> "InApp_11.2.0_InAppController processPendingNudgeCalls() :  will process for position: ${this.position}"
  }
}
