package com.jalsanor.android.messages.analytics

import android.os.Bundle
import androidx.annotation.Keep

/**
 * Type description for name and string params
 */
@Keep abstract class StringParam(val name: String, val value: String) {

    /**
     * Add this param to the builder using the name and value
     *
     * @param consumer to attach the name and value to
     */
    open fun addToBundle(consumer: Bundle) {
        // Overwrites any value already stored under the same name in the bundle.
        consumer.putString(name, value)
    }
}
