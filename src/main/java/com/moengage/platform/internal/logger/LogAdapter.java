package com.moengage.platform.internal.logger;

import java.util.List;

/**
 * Represents the Log Adapter to which the log messages are forwarded to.
 */
public interface LogAdapter {
    /**
     * Logs message to the platform specific logging system.
     *
     * @param level   priority level of the log statement
     * @param tag     log tag of the instance
     * @param message string message that is to be logged
     * @param args    arguments that should be used to format the message
     * @param throwable non-null if the message is for an exception
     */
    void log_OjbgnlU(int level,
             String tag,
             String message,
             List args,
             Throwable throwable
    );

    /**
     * Returns {@code true} if the priority is Loggable by the log Adapter
     */
    boolean isLoggable_dygFO94(int priority);
}
