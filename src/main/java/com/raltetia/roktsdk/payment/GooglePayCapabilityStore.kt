/*
 * Keeps one mutable capability status, UNRESOLVED by default, in an AtomicReference so every
 * thread sees the latest write.
 */
package com.raltetia.roktsdk.payment

import java.util.concurrent.atomic.AtomicReference

class GooglePayCapabilityStore(
    initialStatus: GooglePayCapabilityStatus = GooglePayCapabilityStatus.UNRESOLVED,
) {
    private val reference = AtomicReference(initialStatus)

    public var status: GooglePayCapabilityStatus
        get() = reference.get()
        set(value) {
            reference.set(value)
        }
}
