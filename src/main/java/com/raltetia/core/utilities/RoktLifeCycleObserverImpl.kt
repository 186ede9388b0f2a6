/*
 * Connects an Android Lifecycle to registered resume and destroy handlers. Each resume handler
 * runs once, on the first onResume after it registers, and is then dropped. Destroy handlers run
 * on onDestroy. After that, both sets are emptied and the observer detaches from the lifecycle.
 * Every read and write of the sets is synchronized on this instance, so registration and lifecycle
 * callbacks do not race.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

internal class RoktLifeCycleObserverImpl(
    context: Context,
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver, RoktLifeCycleObserver {
    /**
     * A set ignores a second registration of the same handler.
     */
    private val resumeListeners: MutableSet<ResumeLifecycleHandler> = mutableSetOf()
    private val destroyListeners: MutableSet<DestroyLifecycleHandler> = mutableSetOf()

    init {
        // addObserver is posted to the main looper because Lifecycle expects observers to be added
        // on the main thread. Handlers registered before the post runs are still kept in the sets.
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeListeners.forEach { it.resume() }
            // The set is cleared after dispatch, so a handler must register again to be told about
            // a later resume.
            resumeListeners.clear()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyListeners.forEach { it.destroy() }
            // Pending resume handlers are discarded without being run.
            resumeListeners.clear()
            destroyListeners.clear()
            lifecycle.removeObserver(this)
        }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.add(destroyHandler)
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.add(resumeHandler)
        }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.remove(resumeHandler)
        }
    }

    override fun deregister(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.remove(destroyHandler)
        }
    }
}
