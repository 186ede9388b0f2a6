package com.moengage.core.config

import com.moengage.core.LogLevel

/**
 * Logging of an SDK instance: the highest [level] written to logcat, and whether logcat output is
 * kept in release builds.
 */
public class LogConfig(
    val level: Int = LogLevel.INFO,
    val isEnabledForReleaseBuild: Boolean = false
)
