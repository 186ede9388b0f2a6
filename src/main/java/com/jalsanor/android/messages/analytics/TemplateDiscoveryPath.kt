package com.jalsanor.android.messages.analytics

import android.os.Bundle
import androidx.annotation.Keep

/**
 * Where the user found the template they cast or shared, sent as the "templateDiscoveryPath"
 * param. AnalyticsHelper stores the current one by its enum name.
 */
@Keep
enum class TemplateDiscoveryPath(val value: String) {
    BrowseEverything("browseEverything"),
    BrowseEcards("browseEcards"),
    BrowseClips("browseClips"),
    BrowseGifs("browseGifs"),
    BrowseMusicVideos("browseMusicVideos"),
    SearchEverything("searchEverything"),
    SearchGifs("searchGifs"),
    DeepLinkSearch("deepLinkSearch"),
    DeepLinkBirthdayAlertSearch("deepLinkBirthdayAlertSearch"),
    ActivityDraft("activityDraft"),
    ActivitySent("activitySent");

    fun addToBundle(consumer: Bundle) {
        consumer.putString("templateDiscoveryPath", value)
    }
}
