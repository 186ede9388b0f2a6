package com.moengage.platform.internal.thread.executor;

/**
 * Represents the reason for job submission failure.
 */
public enum JobSubmissionFailure {
    /**
     * Separate constants let callers handle duplicate submissions apart from other errors.
     */
    DUPLICATE,
    ERROR
}
