package com.moengage.platform.internal.thread.executor

/**
 * Represents a job in the task handling system.
 */
internal class Job(
    /**
     * Tag associated with the job.
     */
    val tag: String,

    /**
     * Flag indicating if the job is a single instance job.
     */
    val isSingleInstanceJob: Boolean,

    /**
     * Runnable to execute.
     */
    val runnable: Runnable,
)
