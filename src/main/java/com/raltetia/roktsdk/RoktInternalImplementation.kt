package com.raltetia.roktsdk

import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.roktux.RoktUx

private const val API_BASE_URL_STAGE = "https://apps.stage.vendor.example"
private const val API_BASE_URL_PROD = "https://apps.vendor.example"
private const val API_BASE_URL_DEMO = "https://mobile-api-demo.vendor.example"

private val LAYOUT_SCHEMA_HEADER_VERSION_REGEX = Regex("[0-9]+\\.[0-9]+")

private const val DEFAULT_ROKT_INIT_EVENT = "DEFAULT_ROKT_INIT_EVENT"

/**
 * Keeps only the first major.minor match, e.g. "2.1.0" gives "2.1"; no match yields "".
 */
internal fun getLayoutSchemaHeaderVersion(): String =
    LAYOUT_SCHEMA_HEADER_VERSION_REGEX.find(RoktUx.getLayoutSchemaVersion())?.value ?: ""

/**
 * Converts the public [CacheConfig] to internal [PartnerCacheConfig].
 * Falls back to 5400 seconds when the duration is outside 1-5400 seconds,
 * and uses an empty map when cacheAttributes is null.
 */
internal fun CacheConfig.toPartnerCacheConfig(): PartnerCacheConfig {
    val validatedDuration =
        cacheDurationInSeconds.takeIf {
            // Bounds are inclusive, e.g. 0 or 7200 becomes 5400, while 60 stays 60.
            it in 1L..5400L
        } ?: 5400L
    return PartnerCacheConfig(
        cacheDuration = validatedDuration,
        cacheAttributes = cacheAttributes ?: emptyMap(),
    )
}
