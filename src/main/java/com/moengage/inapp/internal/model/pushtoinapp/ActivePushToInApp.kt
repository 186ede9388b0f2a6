package com.moengage.inapp.internal.model.pushtoinapp

import com.moengage.inapp.model.enums.InAppPosition

internal data class ActivePushToInApp(
    val campaignId: String,
    val templateType: String,
    val position: InAppPosition?,
    val sourcePushCampaignId: String?,
) {
    /**
     * Pop-up and full-screen templates always conflict with each other; other templates
     * conflict only when they share the same position.
     */
    fun conflictsWith(position: InAppPosition?, templateType: String?): Boolean {
        val ownFull = this.templateType == "FULL_SCREEN" || this.templateType == "POP_UP"
        // A null template type counts as non-full, so it never matches a pop-up or full-screen.
        val otherFull = templateType == "FULL_SCREEN" || templateType == "POP_UP"
        return when {
            ownFull && otherFull -> true
            // A null own position never conflicts, even when the other position is also null.
            !ownFull && !otherFull -> this.position?.let { it == position } == true
            else -> false
        }
    }
}
