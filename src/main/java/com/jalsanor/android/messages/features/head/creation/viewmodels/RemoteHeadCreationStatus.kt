/*
 * Sealed states of creating a head remotely; success comes in three shapes, carrying a head id, an
 * updated Person, or a Head.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

sealed class RemoteHeadCreationStatus {
    object InProgress : RemoteHeadCreationStatus()
    data class Succeeded(val headId: Long) : RemoteHeadCreationStatus()
    data class SucceededPersonUpdated(val person: Person) : RemoteHeadCreationStatus()
    data class SucceededProfile(val head: Head) : RemoteHeadCreationStatus()
    /**
     * Holds the thrown error unchanged.
     */
    data class Failed(val th: Throwable) : RemoteHeadCreationStatus()
}
