/*
 * Creates a DataMapImpl, runs builder with it as receiver, returns it.
 */
package com.moengage.core.internal.collection

import com.moengage.core.internal.collection.impl.DataMapImpl

internal fun buildDataMap(builder: DataMapImpl.() -> Unit): DataMapImpl {
    return DataMapImpl().apply {
        builder()
    }
}
