/*
 * Rejects an optional MoETask with the failure value it receives, choosing the cast by ordinal.
 * Ordinals 1, 2, 5, 7, 8, 11 and 12 cast to MoERequestFailure and call reject. Ordinals 0, 3, 4,
 * 6, 9, 10, 13 and any other value cast to JobSubmissionFailure and call
 * rejectOnSubmissionFailure.
 */
package com.moengage.inapp.internal

import com.moengage.core.model.MoERequestFailure
import com.moengage.core.task.MoETask
import com.moengage.core.task.rejectOnSubmissionFailure
import com.moengage.platform.internal.thread.executor.JobSubmissionFailure

internal class TaskFailureCallback(
  private val task: MoETask<*>?,
  private val ordinal: Int
) : Function1<Any?, Unit> {
  /**
   * With a null task, the safe call skips evaluating its argument, so nothing is cast. With a
   * non-null task, a null value or one of the other failure type makes the cast throw.
   */
  override fun invoke(it: Any?) {
    when (ordinal) {
      0 -> task?.rejectOnSubmissionFailure(it as JobSubmissionFailure)
      1 -> task?.reject(it as MoERequestFailure)
      2 -> task?.reject(it as MoERequestFailure)
      3, 9, 10 -> task?.rejectOnSubmissionFailure(it as JobSubmissionFailure)
      4, 6, 13 -> task?.rejectOnSubmissionFailure(it as JobSubmissionFailure)
      5, 7, 8 -> task?.reject(it as MoERequestFailure)
      11 -> task?.reject(it as MoERequestFailure)
      12 -> task?.reject(it as MoERequestFailure)
      else -> task?.rejectOnSubmissionFailure(it as JobSubmissionFailure)
    }
  }
}
