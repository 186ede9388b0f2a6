/*
 * Routes a meta sync outcome to the controller. Ordinals 0 and 2 pass the context to
 * onMetaSyncSuccess; every other ordinal calls onMetaSyncFailed and ignores the context.
 */
package com.moengage.inapp.internal

import android.content.Context

internal class MetaSyncCallback(private val controller: InAppController, private val ordinal: Int) :
    Function1<Context, Unit> {
  override fun invoke(context: Context) {
    when (ordinal) {
      0 -> controller.onMetaSyncSuccess(context)
      1 -> controller.onMetaSyncFailed()
      2-> controller.onMetaSyncSuccess(context)
      else -> controller.onMetaSyncFailed()
    }
  }
}
