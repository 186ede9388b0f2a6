/*
 * Keeps one instance's observers and sends each state change to them, with cache hooks that
 * subclasses override. addObserver registers an observer and replays the cached states to it,
 * while notifyObservers updates the cache and sends the data to a copy of the observer list. Both
 * steps hold the observers set's lock, so a state is either replayed to a new observer or
 * delivered to it. onModuleSetupCompleted calls stopCaching. Errors are logged, not thrown.
 */
package com.moengage.core.internal.notifier

import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.logger.PlatformLogLevel

/**
 * Keeps the observers of one kind of state for an SDK instance and calls them on each change.
 * Subclasses may cache state until [onModuleSetupCompleted], so an observer added late still gets
 * what happened before it.
 */
public abstract class BaseNotifier<O : BaseObserver, D : BaseData>(
    @JvmField val sdkInstance: SdkInstance,
    @JvmField val tag: String
) {

    private val observers = LinkedHashSet<O>()

    abstract fun notifyStateChange(observer: O, data: D)

    open fun cachedStateForReplay(): List<D> = emptyList()

    open fun updateCache(data: D) {}

    open fun stopCaching() {}

    fun addObserver(observer: O) {
        try {
            sdkInstance.logger.print { "$tag addObserver() : " }
            val replayList: List<D>
            synchronized(observers) {
                // Adding an observer that is already registered returns false, so it gets no
                // second replay.
                replayList = if (observers.add(observer)) cachedStateForReplay() else emptyList()
            }
            // Replay runs outside the lock, so a slow observer does not block other threads.
            replayList.forEach { notifyObserverSafely(observer, it) }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag addObserver() : " }
        }
    }

    fun notifyObserverSafely(observer: O, data: D) {
        try {
            notifyStateChange(observer, data)
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag notifyObserverSafely() : " }
        }
    }

    fun notifyObservers(data: D) {
        try {
            sdkInstance.logger.print { "$tag notifyObservers() : $data" }
            val updatedObservers: List<O>
            synchronized(observers) {
                updateCache(data)
                // The copy lets callbacks add observers while it is iterated.
                updatedObservers = observers.toList()
            }
            updatedObservers.forEach { notifyObserverSafely(it, data) }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag notifyObservers() : " }
        }
    }

    fun onModuleSetupCompleted() {
        try {
            sdkInstance.logger.print { "$tag onModuleSetupCompleted(): " }
            stopCaching()
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag onModuleSetupCompleted(): " }
        }
    }
}
