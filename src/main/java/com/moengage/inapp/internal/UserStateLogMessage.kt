/*
 * Renders UserStateData into one of two log lines. Ordinal 0 is used for syncInAppMeta and any
 * other ordinal for onLogoutComplete, both through the data's string form.
 */
package com.moengage.inapp.internal

import com.moengage.core.internal.notifier.userstate.UserStateData

internal class UserStateLogMessage(
  val controller: InAppController,
  val userStateData: UserStateData,
  val ordinal: Int
) : Function0<String> {
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController syncInAppMeta() : User State Data: ${this.userStateData}"
    else -> "InApp_11.2.0_InAppController onLogoutComplete() : ${this.userStateData}"
  }
}
