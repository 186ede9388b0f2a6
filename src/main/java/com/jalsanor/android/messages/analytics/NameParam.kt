package com.jalsanor.android.messages.analytics

import android.os.Bundle
import androidx.annotation.Keep

/**
 * Type description of a name-only param
 */
@Keep abstract class NameParam(val name: String) {
    /**
     * Add this param to the builder using the name and then null value
     *
     * @param consumer to attach the name and value to
     */
    open fun addToBundle(consumer: Bundle) {
        // Storing null still adds the key, so containsKey(name) returns true.
        consumer.putString(name, null)
    }
}
