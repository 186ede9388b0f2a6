package com.moengage.condition.evaluator;

/**
 * Severities run from most to least severe in declaration order.
 */
public enum LogLevel {

    /**
     * When an error occurs for which some special handling is needed.
     */
    ERROR,
    /**
     * Some unexpected behaviour without errors.
     */
    WARN,
    /**
     * General relevant/useful information messages.
     */
    INFO,
    /**
     * Log messages regarding application flow.
     */
    DEBUG,
    /**
     * Mostly used for debugging.
     */
    VERBOSE;

}
