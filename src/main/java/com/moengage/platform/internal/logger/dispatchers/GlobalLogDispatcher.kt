/*
 * Process-wide holder of the global Logcat adapter and of a synchronized set of further adapters,
 * where duplicates collapse by adapter equality.
 */
package com.moengage.platform.internal.logger.dispatchers

import com.moengage.platform.internal.logger.LogAdapter
import com.moengage.platform.internal.logger.adapters.GlobalLogcatAdapter
import java.util.Collections

internal object GlobalLogDispatcher {

    var logcatAdapter: GlobalLogcatAdapter? = null

    val logAdapters: MutableSet<LogAdapter> = Collections.synchronizedSet(hashSetOf())
}
