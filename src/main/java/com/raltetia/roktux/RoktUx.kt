package com.raltetia.roktux

/**
 * Facts about the layout renderer that the SDK reports to the server.
 */
object RoktUx {
    // The layout schema this renderer draws; sent as the layout schema version header.
    private const val LAYOUT_SCHEMA_VERSION = "2.0.0"

    fun getLayoutSchemaVersion(): String = LAYOUT_SCHEMA_VERSION
}
