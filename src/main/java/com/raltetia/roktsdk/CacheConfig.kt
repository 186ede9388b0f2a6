package com.raltetia.roktsdk

/**
 * Configuration for Rokt SDK's cache.
 *
 * @property cacheDurationInSeconds How long the cached response stays valid, in seconds.
 *        Default is `DEFAULT_CACHE_DURATION_SECS` (90 minutes).
 * @property cacheAttributes Optional key-value map attached to the cache entry. Defaults to `null`.
 */
class CacheConfig(
    val cacheDurationInSeconds: Long = DEFAULT_CACHE_DURATION_SECS,
    val cacheAttributes: Map<String, String>? = null,
) {
    /**
     * 1000L * 60 * 90 / 1000 = 5,400,000 ms / 1000 = 5400 s; the Long literal keeps the whole
     * expression in Long.
     */
    companion object {
        /** Default cache TTL: 90 minutes (5400 seconds). */
        const val DEFAULT_CACHE_DURATION_SECS = 1000L * 60 * 90 / 1000
    }
}
