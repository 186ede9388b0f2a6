/*
 * Holds SDK state per view in string-keyed collections: temporary lifecycles, event listeners,
 * execute state bags and weak references to layout close handlers. Listeners and lifecycles are
 * looked up or cleared by key prefix, so several timestamped keys built from one view name act as
 * one group. currentActivity does not store an Activity itself but reads and writes the shared
 * ActivityLifeCycleObserver field.
 */
package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference

internal class ApplicationStateRepository(
    private val roktEventListeners: Map<String, RoktEventListener>,
) {
    var tempLifecycleMap: MutableMap<String, Lifecycle> = mutableMapOf()

    /**
     * Weak references let a registered layout be collected without being removed first;
     * closeOverlays skips any that are already cleared.
     */
    private val layoutsCloseHandlers: MutableList<WeakReference<LayoutCloseHandler>> = mutableListOf()

    private val executeStateBagMap: MutableMap<String, ExecuteStateBag> = mutableMapOf()

    private var eventListeners: MutableMap<String, RoktEventListener> = mutableMapOf()

    /**
     * The currently-resumed Activity, as tracked by [ActivityLifeCycleObserver].
     */
    var currentActivity: WeakReference<Activity>
        get() = ActivityLifeCycleObserver.currentActivity
        set(value) {
            ActivityLifeCycleObserver.currentActivity = value
        }

    /**
     * Copying the constructor map into a separate mutable map means later add and remove calls
     * never change the caller's map.
     */
    init {
        eventListeners.putAll(roktEventListeners)
    }

    fun addClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        layoutsCloseHandlers.add(WeakReference(layoutCloseHandler))
    }

    fun addEventListener(
        timeStampedViewName: String,
        listener: RoktEventListener,
    ) {
        eventListeners[timeStampedViewName] = listener
    }

    fun addExecuteStateBag(
        id: String,
        viewName: String,
        attributes: Map<String, String>?,
        placeholders: Map<String, WeakReference<Widget>>? = null,
    ) {
        // A second call with the same id replaces the earlier bag, and null attributes become an
        // empty mutable map.
        executeStateBagMap[id] = ExecuteStateBag(
            viewName = viewName,
            partnerAttributes = attributes.orEmpty().toMutableMap(),
            placeholders = placeholders,
        )
    }

    fun clearExecuteLifecycle(viewName: String?) {
        // A null viewName gives the prefix "", which every key starts with, so all stored
        // lifecycles are removed.
        tempLifecycleMap.entries.removeAll { it.key.startsWith(viewName ?: "") }
    }

    fun closeOverlays() {
        layoutsCloseHandlers.forEach {
            it.get()?.closeLayout()
        }
        // Clearing after closing means each handler is closed at most once per registration.
        layoutsCloseHandlers.clear()
    }

    fun getAllEventListener(viewName: String): List<RoktEventListener> {
        // Keys are matched by prefix, so viewName "Main" returns listeners stored under both
        // "Main_1" and "Main_2", but also any other key beginning with "Main".
        val uniquePartnerListeners = eventListeners.filterKeys { key ->
            key.startsWith(viewName)
        }
        return uniquePartnerListeners.values.toList()
    }

    fun getExecuteStateBag(id: String): ExecuteStateBag? = executeStateBagMap[id]

    /**
     * Get the lifecycle assigned to View Component on Execute function call
     * and remove it from the map, as it is not needed afterwards.
     */
    fun getTempExecuteLifecycle(viewName: String): Lifecycle? {
        val lifeCycles = tempLifecycleMap[viewName]
        // Removing makes this a one-time read: a second call for the same name returns null.
        tempLifecycleMap.remove(viewName)
        return lifeCycles
    }

    fun removeClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        layoutsCloseHandlers.removeAll {
            // Only references whose referent equals the handler are dropped; references already
            // cleared stay in the list until closeOverlays.
            it.get() == layoutCloseHandler
        }
    }

    fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }
}
