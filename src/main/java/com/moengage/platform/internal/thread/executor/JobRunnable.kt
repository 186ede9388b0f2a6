package com.moengage.platform.internal.thread.executor

/**
 * Runs a [Job] and then invokes the completion callback.
 */
internal class JobRunnable(
    private val job: Job,
    private val onComplete: (Job) -> Unit,
) : Runnable {
    /**
     * onComplete runs only if the job's runnable returns normally; a throw skips it.
     */
    override fun run() {
        job.runnable.run()
        onComplete(job)
    }
}
