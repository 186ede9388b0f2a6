package com.moengage.platform.internal.logger.dispatchers

import com.moengage.platform.internal.logger.LogAdapter
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import java.util.Collections

/**
 * Sends one instance's log lines to its own adapters and to every global adapter. Messages and log
 * data are built only when some adapter takes the level.
 */
public class InstanceLogDispatcher(private val subTag: String) {

    val logAdapters: MutableSet<LogAdapter> = Collections.synchronizedSet(hashSetOf())

    fun log(
        level: PlatformLogLevel,
        throwable: Throwable?,
        logData: () -> List<Any>,
        message: () -> Any?
    ) {
        dispatch(subTag, logAdapters, level, throwable, logData, message)
    }

    companion object {

        /**
         * Logs through the global adapters only, for code that runs without an instance.
         */
        fun logGlobal(
            level: PlatformLogLevel,
            throwable: Throwable?,
            logData: () -> List<Any>,
            message: () -> Any?
        ) {
            dispatch("", emptySet(), level, throwable, logData, message)
        }

        private fun dispatch(
            subTag: String,
            instanceAdapters: Set<LogAdapter>,
            level: PlatformLogLevel,
            throwable: Throwable?,
            logData: () -> List<Any>,
            message: () -> Any?
        ) {
            try {
                val adapters = ArrayList<LogAdapter>()
                synchronized(instanceAdapters) { adapters.addAll(instanceAdapters) }
                synchronized(GlobalLogDispatcher.logAdapters) { adapters.addAll(GlobalLogDispatcher.logAdapters) }
                val loggable = adapters.filter { it.isLoggable(level) }
                if (loggable.isEmpty()) return
                val text = message()?.toString() ?: return
                val data = logData().map {
                    when (it) {
                        is LogData -> it
                        is Pair<*, *> -> LogData(it.first.toString(), it.second.toString())
                        else -> LogData(it.javaClass.simpleName, it.toString())
                    }
                }
                loggable.forEach { it.log(level, subTag, text, data, throwable) }
            } catch (_: Throwable) {
                // A failing log line never reaches the caller.
            }
        }
    }
}
