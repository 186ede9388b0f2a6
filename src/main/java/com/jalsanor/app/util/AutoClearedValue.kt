/*
 * Serves as a read-only delegate that builds a fragment's binding from its view on first read and
 * caches it. The lifecycle observer registered in init is what clears the cache. viewBinding wraps
 * it so callers get the binding type instead of Any.
 */
package com.jalsanor.app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Holds a fragment's view binding for the life of its view: made on first read from the view,
 * dropped when the view is destroyed (AutoClearedBindingObserver).
 */
class AutoClearedValue(
    val fragment: Fragment,
    private val viewBindingFactory: (View) -> Any
) : ReadOnlyProperty<Fragment, Any> {

    var binding: Any? = null

    init {
        fragment.lifecycle.addObserver(AutoClearedValueLifecycleObserver(this))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any {
        // A cached binding is returned without any lifecycle check.
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // INITIALIZED is the lowest live state, so only a DESTROYED view lifecycle throws here.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Fragment.viewBinding(viewBindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> {
    val value = AutoClearedValue(this, viewBindingFactory)
    // The unchecked cast holds because the value always comes from viewBindingFactory, which
    // returns T.
    return ReadOnlyProperty { thisRef, property -> value.getValue(thisRef, property) as T }
}
