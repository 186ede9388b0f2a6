/*
 * Gives diagnostic severity levels, whose ordinals rise from INFO to ERROR.
 */
package com.raltetia.core.model.diagnostic

enum class SeverityModel {
    INFO,
    WARNING,
    ERROR
}
