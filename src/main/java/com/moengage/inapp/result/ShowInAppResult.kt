/*
 * Immutable holder for the name, id and optional type of an in-app campaign. It uses value
 * equality, so two results with equal name, id and type are equal and can serve as map keys or set
 * entries.
 */
package com.moengage.inapp.result

import com.moengage.inapp.model.enums.InAppType

class ShowInAppResult(
    val campaignName: String,
    val campaignId: String,
    val inAppType: InAppType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowInAppResult) return false

        if (campaignName != other.campaignName) return false
        if (campaignId != other.campaignId) return false
        if (inAppType != other.inAppType) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash uses the usual 31 multiplier over the fields that equals compares, keeping equal
        // objects at equal hashes.
        var result = campaignName.hashCode()
        result = 31 * result + campaignId.hashCode()
        // A null type hashes as 0, which matches equals treating two null types as equal.
        result = 31 * result + (inAppType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowInAppResult(campaignName=$campaignName, campaignId=$campaignId, inAppType=$inAppType)"
    }
}
