package com.moengage.platform.internal.thread.executor

import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory

private const val TAG = "PLATFORM_1.1.0_TaskHandlerImpl "

internal class TaskHandlerImpl(private val logger: Logger, threadFactory: ThreadFactory) {
    /**
     * Tags of jobs that are scheduled and not yet completed. Tags are added on the calling thread
     * in processJob and removed on worker threads by onJobComplete, so the set is a concurrent one:
     * two removals racing in a plain HashSet can leave a tag in it for good, refusing its jobs.
     */
    private val runningTasks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val asyncHandler = AsyncHandler(threadFactory)

    /**
     * Callback invoked upon job completion to perform cleanup tasks.
     */
    private val onJobComplete: (Job) -> Unit = { job ->
        logger.print { "${TAG}onJobComplete(): Job with tag ${job.tag} removed from the queue" }
        runningTasks.remove(job.tag)
    }

    fun execute(job: Job): Boolean {
        // False both for a refused duplicate single-instance job and for a scheduling failure.
        return processJob(job, asyncHandler::execute) == null
    }

    fun executeRunnable(runnable: Runnable) {
        try {
            // The Boolean result is ignored, so a rejected runnable is only logged by
            // AsyncHandler.
            asyncHandler.execute(runnable)
        } catch (t: Throwable) {
            logger.print(PlatformLogLevel.ERROR, t) { "${TAG}processRunnable(): Failed to execute runnable" }
        }
    }

    /**
     * Submits the given job for execution.
     * @param job the job to be submitted
     * @return true if the job was submitted, false otherwise
     */
    fun submit(job: Job): Boolean {
        return processJob(job, asyncHandler::submit) == null
    }

    fun submitRunnable(runnable: Runnable): Boolean {
        return try {
            asyncHandler.submit(runnable)
        } catch (t: Throwable) {
            logger.print(PlatformLogLevel.ERROR, t) { "${TAG}processRunnable(): Failed to submit runnable" }
            false
        }
    }

    /**
     * Internal method to execute a job and invoke a scheduled callback.
     *
     * @param job The job to be executed.
     * @param scheduleCallback A function which schedules the job and takes the completion callback.
     */
    private fun processJob(
        job: Job,
        scheduleCallback: (Job, (Job) -> Unit) -> Boolean,
    ): JobSubmissionFailure? {
        val failure = JobSubmissionFailure.ERROR
        val tag = job.tag
        return try {
            // A single-instance job is refused while any job with the same tag is still tracked.
            val isAllowed = if (job.isSingleInstanceJob) {
                val canAddJob = runningTasks.add(tag)
                logger.print { "${TAG}processJob(): Job with tag ${job.tag} can be added: $canAddJob" }
                canAddJob
            } else {
                true
            }

            if (isAllowed) {
                logger.print { "${TAG}processJob(): Processing job with tag: $tag" }
                // The tag is added before scheduling, so a job that finishes at once removes it
                // after it was added, not before. Jobs that are not single-instance are tracked
                // too, which blocks a single-instance job that shares their tag.
                runningTasks.add(tag)

                val submitted = scheduleCallback.invoke(job, onJobComplete)
                if (submitted) {
                    null
                } else {
                    /*
                       Remove the job from running tasks if scheduling failed.
                     */
                    runningTasks.remove(tag)
                    failure
                }
            } else {
                logger.print { "${TAG}processJob(): Duplicate job submission prevented for tag: $tag" }
                JobSubmissionFailure.DUPLICATE
            }
        } catch (t: Throwable) {
            logger.print(PlatformLogLevel.ERROR, t) { "${TAG}processJob(): Failed to process job with tag: $tag" }
            runningTasks.remove(tag)
            failure
        }
    }

    fun submit(job: Job, function: (JobSubmissionFailure) -> Unit) {
        // The callback fires only on failure, with DUPLICATE or ERROR. A job that is scheduled
        // gets no call.
        processJob(job, asyncHandler::submit)?.let(function)
    }

    fun cancelAllJobs(
        callback: () -> Unit,
    ) {
        logger.print { "${TAG}cancelAllJobs() : Scheduling executor shutdown" }
        // The callback runs after both executors terminate or after the wait times out.
        asyncHandler.cancelAllJobs(callback)
    }
}
