package com.moengage.platform.internal.thread.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each new thread "<prefix>-<n>", counting from 1 for this factory.
 */
internal class NamedThreadFactory(private val prefix: String) : ThreadFactory {

    private val counter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "$prefix-${counter.getAndIncrement()}")
    }
}
