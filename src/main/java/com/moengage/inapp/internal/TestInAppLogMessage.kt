/*
 * Formats log lines about a test in-app session for one TestInAppMeta. These cover restarting an
 * existing session, starting a new one, and confirming that it started.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.testinapp.TestInAppMeta

internal class TestInAppLogMessage(
  val controller: InAppController,
  val meta: TestInAppMeta,
  val ordinal: Int
) : Function0<String> {
  /**
   * Ordinals 0 and 1 embed the whole meta through its string form. Any other ordinal embeds only
   * meta.campaignId.
   */
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController terminateAndStartNewSessionIfRequired(): Terminating Existing Session and" +
        " Starting New TestInApp Session : ${this.meta}"
    1 -> "InApp_11.2.0_InAppController startNewSession(): Starting New TestInApp Session ${this.meta}"
    else -> "InApp_11.2.0_InAppController startNewSession() : Test InApp Session Started for : ${this.meta.campaignId}"
  }
}
