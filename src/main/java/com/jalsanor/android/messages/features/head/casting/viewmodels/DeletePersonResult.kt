/*
 * States of a person deletion, where a failure keeps the error and the person involved.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels

import com.jalsanor.android.messages.data.domain.Person

sealed class DeletePersonResult {
    object InProgress : DeletePersonResult()
    data class Failed @JvmOverloads constructor(val th: Throwable, val person: Person, val personWithHeads: Person? = null) : DeletePersonResult()
    object Succeeded : DeletePersonResult()
}
