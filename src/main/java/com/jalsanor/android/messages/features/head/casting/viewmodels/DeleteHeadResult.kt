/*
 * States of a head deletion: in progress, failed with its error, forbidden, or succeeded carrying
 * the head and a default flag.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels

import com.jalsanor.android.messages.data.domain.Head

sealed class DeleteHeadResult {

    object InProgress : DeleteHeadResult()
    data class Failed(val th: Throwable) : DeleteHeadResult()
    object Forbidden : DeleteHeadResult()
    data class Succeeded(val wasDefault: Boolean, val head: Head) : DeleteHeadResult()
}
