/*
 * Holds one unit of work for the executor: the Runnable to run, a tag naming it, and a
 * single-instance flag.
 */
package com.moengage.platform.internal.thread.executor;

/**
 * Represents a unit of job submitted to executor.
 */
public final class Job {
    public final boolean isSingleInstanceJob;
    public final Runnable runnable;
    public final String tag;

    public Job(String tag, boolean isSingleInstanceJob, Runnable runnable) {
        this.tag = tag;
        this.isSingleInstanceJob = isSingleInstanceJob;
        this.runnable = runnable;
    }
}
