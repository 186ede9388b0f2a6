package com.moengage.core.model

/**
 * Whether the application was freshly installed or updated over an older version.
 */
public enum class AppStatus {
    INSTALL,
    UPDATE
}
