/*
 * States of creating a local head for a profile: success carries the resulting person, failure the
 * thrown error.
 */
package com.jalsanor.android.messages.features.profile.viewmodels

import com.jalsanor.android.messages.data.domain.Person

sealed class LocalHeadProfileCreationStatus {
    object InProgress : LocalHeadProfileCreationStatus()
    data class Succeeded(val person: Person) : LocalHeadProfileCreationStatus()
    data class Failed(val th: Throwable) : LocalHeadProfileCreationStatus()
}
