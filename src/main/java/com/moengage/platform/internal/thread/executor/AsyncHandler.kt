/*
 * Runs work on two lazily created pools that share one thread factory: a cached pool for
 * concurrent work and a single-thread pool that runs submitted work in order. execute and submit
 * return false when the pool is shut down or scheduling throws. Their Job overloads wrap the job's
 * runnable so the completion callback still fires. cancelAllJobs interrupts both pools, then waits
 * for them on a platform executor before calling back.
 */
package com.moengage.platform.internal.thread.executor

import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.resources.PlatformResources
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

private const val TAG = "PLATFORM_1.1.0_AsyncHandler "

/**
 * Handle multiple async operations and
 *  taking care of lifecycle of the threads.
 */
internal class AsyncHandler(private val threadFactory: ThreadFactory) {
    /**
     * Created on first use, so calling cancelAllJobs before any execute creates this pool only to
     * shut it down.
     */
    private val asyncExecutor: ExecutorService by lazy {
        Executors.newCachedThreadPool(threadFactory)
    }

    /**
     * With one thread, jobs passed to submit run strictly one after another in the order they were
     * queued.
     */
    private val queuedExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(1, threadFactory)
    }

    fun execute(runnable: Runnable): Boolean {
        try {
            // Checking isShutdown can race with cancelAllJobs, so a RejectedExecutionException
            // from execute is caught below and also yields false.
            return if (asyncExecutor.isShutdown) {
                Logger.record { "${TAG}cancelAllJobs() : executor shutdown not submitting request" }
                false
            } else {
                asyncExecutor.execute(runnable)
                true
            }
        } catch (t: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, t) { "${TAG}cancelAllJobs() : " }
            return false
        }
    }

    /**
     * Runs the job on the async executor and invokes [onComplete] once the job has run.
     */
    fun execute(job: Job, onComplete: (Job) -> Unit): Boolean {
        // onComplete is invoked for the job even if the job's runnable throws.
        return execute(Runnable {
            try {
                job.runnable.run()
            } finally {
                onComplete.invoke(job)
            }
        })
    }

    fun submit(runnable: Runnable): Boolean {
        try {
            return if (queuedExecutor.isShutdown) {
                Logger.record { "${TAG}cancelAllJobs() : executor shutdown not submitting request" }
                false
            } else {
                // The returned Future is dropped, so an exception from the runnable is held in it
                // and does not reach the thread.
                queuedExecutor.submit(runnable)
                true
            }
        } catch (t: Throwable) {
            Logger.record(PlatformLogLevel.ERROR, t) { "${TAG}cancelAllJobs() : " }
            return false
        }
    }

    /**
     * Runs the job on the queued executor and invokes [onComplete] once the job has run.
     */
    fun submit(job: Job, onComplete: (Job) -> Unit): Boolean {
        return submit(Runnable {
            try {
                job.runnable.run()
            } finally {
                onComplete.invoke(job)
            }
        })
    }

    /**
     * Shutdown the running and queued jobs.
     */
    fun cancelAllJobs(onComplete: () -> Unit) {
        runCatching {
            Logger.record { "${TAG}cancelAllJobs() : " }
            // shutdownNow interrupts running tasks and drops queued ones, so the Job wrappers of
            // dropped tasks never run and their onComplete is never invoked.
            asyncExecutor.shutdownNow()
            queuedExecutor.shutdownNow()
            // The wait happens off the caller's thread, so cancelAllJobs returns at once; each
            // pool gets up to 3 seconds, 6 seconds at most.
            PlatformResources.getExecutor().execute {
                try {
                    Logger.record { "${TAG}cancelAllJobs() : waiting for thread termination" }
                    val asyncTerminated = asyncExecutor.awaitTermination(3, TimeUnit.SECONDS)
                    val queuedTerminated = queuedExecutor.awaitTermination(3, TimeUnit.SECONDS)
                    if (!asyncTerminated || !queuedTerminated) {
                        Logger.record { "${TAG}cancelAllJobs() : Timed out waiting for executors to terminate" }
                    }
                } catch (t: Throwable) {
                    Logger.record(PlatformLogLevel.ERROR, t) { "${TAG}cancelAllJobs() : " }
                }
                // Runs after the waits whether they finished, timed out or threw.
                onComplete.invoke()
            }
        }.onFailure {
            Logger.record(PlatformLogLevel.ERROR, it) { "${TAG}cancelAllJobs() : " }
        }
    }
}
