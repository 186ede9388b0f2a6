/*
 * Models the outcome of creating a head remotely as a closed set: a progress marker, a failure
 * holding its Throwable, and three success forms that carry a head id, an updated Person or a
 * Head.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person

sealed class RemoteHeadCreationStatus {
    object InProgress : RemoteHeadCreationStatus()

    data class Succeeded(
        val headId: Long
    ) : RemoteHeadCreationStatus()

    data class Failed(
        val th: Throwable
    ) : RemoteHeadCreationStatus()

    data class SucceededPersonUpdated(
        val person: Person
    ): RemoteHeadCreationStatus()

    data class SucceededProfile(
        val head: Head
    ): RemoteHeadCreationStatus()
}
