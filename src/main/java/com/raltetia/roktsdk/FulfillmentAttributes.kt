package com.raltetia.roktsdk

/**
 * Handed to the partner with [RoktEvent.FirstPositiveEngagement], so the partner can send the
 * attributes needed to fulfil the offer the user engaged with.
 */
public interface FulfillmentAttributes {
    public fun sendAttributes(attributes: Map<String, String>)
}
