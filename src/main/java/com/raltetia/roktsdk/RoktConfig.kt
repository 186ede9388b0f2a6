package com.raltetia.roktsdk

/**
 * Display and cache options for one placement request. A null option keeps the SDK's default:
 * the system colour mode, no edge-to-edge display and no cache.
 */
public class RoktConfig(
    public val colorMode: ColorMode? = null,
    public val cacheConfig: CacheConfig? = null,
    public val edgeToEdgeDisplay: Boolean? = null,
) {
    public enum class ColorMode {
        LIGHT,
        DARK,
        SYSTEM,
    }

    override fun toString(): String =
        "RoktConfig(colorMode=$colorMode, cacheConfig=$cacheConfig, edgeToEdgeDisplay=$edgeToEdgeDisplay)"
}
