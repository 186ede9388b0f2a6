/*
 * Groups feature-flag names as compile-time string constants, so every caller uses the same key
 * text instead of repeating literals.
 */
package com.raltetia.core.utilities

public object FeatureFlag {
    public const val TIME_ON_SITE: String = "time-on-site"
    public const val BOUNDING_BOX: String = "mobile-sdk-use-bounding-box"
    public const val SDK_CACHE: String = "mobile-sdk-use-sdk-cache"
    public const val TEMPORARY_FONT_CACHE: String = "mobile-sdk-use-temporary-font-cache"
    public const val POST_PURCHASE_ENABLED: String = "is-post-purchase-enabled"
    public const val MINIMUM_POST_PURCHASE_SCHEMA: String = "minimum-post-purchase-schema"
}
