/*
 * States of removing a head from a profile: in progress, succeeded, forbidden, or failed carrying
 * its error.
 */
package com.jalsanor.android.messages.features.profile.viewmodels

sealed class DeleteHeadFromProfileResult {
    object InProgress : DeleteHeadFromProfileResult()
    object Succeeded : DeleteHeadFromProfileResult()
    object Forbidden : DeleteHeadFromProfileResult()
    data class Failed(val th: Throwable) : DeleteHeadFromProfileResult()
}
