package com.moengage.inapp.internal.model

import com.moengage.campaigns.core.model.AccessibilityData

/**
 * What one value of a custom rating stands for: its [description], shown when it is picked.
 */
internal class RatingIcon(val description: String, val accessibilityData: AccessibilityData?)
