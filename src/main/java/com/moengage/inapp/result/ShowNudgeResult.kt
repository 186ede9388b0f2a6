/*
 * Immutable holder for a nudge campaign's name, id, optional type and screen position. Equality
 * and hashing cover all four fields, so nudges that differ only in position are not equal.
 */
package com.moengage.inapp.result

import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.model.enums.InAppType

class ShowNudgeResult(
    val campaignName: String,
    val campaignId: String,
    val inAppType: InAppType?,
    val position: InAppPosition
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowNudgeResult) return false

        if (campaignName != other.campaignName) return false
        if (campaignId != other.campaignId) return false
        if (inAppType != other.inAppType) return false
        // Position is compared here as well, unlike ShowInAppResult, which has no position field.
        if (position != other.position) return false

        return true
    }

    /**
     * Folds the fields in the order equals checks them, each step multiplying by 31 and adding the
     * next field's hash.
     */
    override fun hashCode(): Int {
        var result = campaignName.hashCode()
        result = 31 * result + campaignId.hashCode()
        // A null type adds 0 to the hash, so two results with null types still hash the same.
        result = 31 * result + (inAppType?.hashCode() ?: 0)
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowNudgeResult(campaignName=$campaignName, campaignId=$campaignId, inAppType=$inAppType, position=$position)"
    }
}
