/*
 * Receives the PostGifShareRokt remote config, the SubscriptionManager and the
 * ApplicationPreferences through an injected constructor and keeps them as private fields, along
 * with a class-wide log tag.
 */
package com.jalsanor.app.data.rokt

import com.jalsanor.android.messages.config.remote.PostGifShareRokt
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.utilities.JJLog
import javax.inject.Inject

class RoktPlacementDecider @Inject constructor(
    private val postGifShareRokt: PostGifShareRokt,
    private val subscriptionManager: SubscriptionManager,
    private val preferences: ApplicationPreferences
) {
    companion object {
        /**
         * Built once from the class object and shared by every instance.
         */
        private val TAG = JJLog.getNormalizedTag(RoktPlacementDecider::class.java)
    }
}
