/*
 * Sends one condition-evaluator log call to every logger registered in a shared map. For each
 * logger it maps the evaluator's log level to the same-named platform level and hands the lazy
 * message on to that SDK instance's logger. The message builder is passed through unevaluated, so
 * each logger decides whether to build the string.
 */
package com.moengage.condition.evaluator

import com.moengage.core.internal.logger.ConditionEvaluatorLoggerImpl
import com.moengage.platform.internal.logger.PlatformLogLevel

object LoggerHandler {
    /**
     * JvmField exposes the map to Java as a plain static field; log reads only its values, never
     * its keys.
     */
    @JvmField
    val loggerInstance = mutableMapOf<String, Any>()

    internal fun log(
        level: LogLevel = LogLevel.VERBOSE,
        throwable: Throwable? = null,
        message: () -> String,
    ) {
        // Each value must be a ConditionEvaluatorLoggerImpl or the cast throws; an empty map logs
        // nothing.
        loggerInstance.forEach { (_, logger) ->
            with((logger as ConditionEvaluatorLoggerImpl).sdkInstance) {
                when (level) {
                    LogLevel.ERROR -> {
                        this.logger.print(PlatformLogLevel.ERROR, throwable, message = message)
                    }

                    LogLevel.WARN -> {
                        this.logger.print(PlatformLogLevel.WARN, throwable, message = message)
                    }

                    LogLevel.INFO -> {
                        this.logger.print(PlatformLogLevel.INFO, throwable, message = message)
                    }

                    LogLevel.DEBUG -> {
                        this.logger.print(PlatformLogLevel.DEBUG, throwable, message = message)
                    }

                    LogLevel.VERBOSE -> {
                        this.logger.print(PlatformLogLevel.VERBOSE, throwable, message = message)
                    }
                }
            }
        }
    }
}
