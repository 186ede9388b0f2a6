/*
 * Holds a data center configuration whose only value is an optional host.
 */
package com.moengage.core.internal.remoteconfig

internal data class DataCenterConfig(
    val host: String?
)
