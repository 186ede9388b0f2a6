/*
 * Writes the forced-logout flag into a given data map.
 */
package com.moengage.core.internal.notifier.state

import com.moengage.core.internal.collection.impl.DataMapImpl

internal class ForcedLogoutDataWriter(
    val index: Int,
    val isForcedLogout: Boolean
) : Function1<DataMapImpl, Unit> {

    override fun invoke(dataMap: DataMapImpl) {
        // The index field is never read here.
        dataMap.put(
            isForcedLogout, "isForced"
        )
    }
}
