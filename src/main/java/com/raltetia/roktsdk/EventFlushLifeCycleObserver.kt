/*
 * Flushes the event repository whenever the observed lifecycle reaches stopped, which for the
 * process lifecycle means the app has left the foreground.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.data.api.RoktEventRepository

class EventFlushLifeCycleObserver(
    private val eventRepository: RoktEventRepository,
) : DefaultLifecycleObserver {
    fun observe(context: Context, processLifecycle: Lifecycle) {
        val handler = Handler(context.mainLooper)
        // Lifecycle observers must be added on the main thread, so registration is posted to the
        // main looper and finishes after observe returns.
        handler.post {
            processLifecycle.addObserver(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        eventRepository.flush()
    }
}
