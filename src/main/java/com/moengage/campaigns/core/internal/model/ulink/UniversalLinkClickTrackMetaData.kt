/*
 * Holds app, SDK, device and request identifiers as a serializable record whose JSON keys are
 * snake_case names. The secondary constructor takes every field except os and fills that in
 * itself.
 */
package com.moengage.campaigns.core.internal.model.ulink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * projectCode is the only nullable field and defaults to null, so decoding succeeds when
 * project_code is absent; every other key must be present.
 */
@Serializable
internal data class UniversalLinkClickTrackMetaData(
    @SerialName("app_id")
    val appId: String,
    @SerialName("request_id")
    val requestId: String,
    @SerialName("project_code")
    val projectCode: String? = null,
    @SerialName("sdk_ver")
    val sdkVersion: String,
    @SerialName("app_ver")
    val appVersion: String,
    @SerialName("os")
    val os: String,
    @SerialName("unique_id")
    val uniqueId: String,
    @SerialName("device_unique_id")
    val deviceUniqueId: String,
) {
    // The platform is always reported as Android.
    constructor(
        appId: String,
        requestId: String,
        projectCode: String?,
        sdkVersion: String,
        appVersion: String,
        uniqueId: String,
        deviceUniqueId: String,
    ) : this(appId, requestId, projectCode, sdkVersion, appVersion, "ANDROID", uniqueId, deviceUniqueId)
}
