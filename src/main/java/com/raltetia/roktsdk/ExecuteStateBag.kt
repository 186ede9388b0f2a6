/*
 * Holds per-view execution state: partner attributes, weakly held widget placeholders, and start
 * and end timestamps, with the end defaulting to zero.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference

data class ExecuteStateBag(
    val viewName: String,
    val partnerAttributes: MutableMap<String, String>,
    val placeholders: Map<String, WeakReference<Widget>?>?,
    val eventStartTimestamp: Long = System.currentTimeMillis(),
    var eventEndTimeStamp: Long = 0
)
