package com.raltetia.roktux

import android.content.Context
import android.os.Build

/**
 * Facts about the layout renderer that the SDK reports to the server.
 */
object RoktUx {
    // The layout schema this renderer draws; sent as the layout schema version header.
    private const val LAYOUT_SCHEMA_VERSION = "2.0.0"

    fun getLayoutSchemaVersion(): String = LAYOUT_SCHEMA_VERSION

    fun getIntegrationConfig(context: Context): RoktIntegrationConfig {
        val packageVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
        return RoktIntegrationConfig(
            platform = "Android",
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            deviceModel = Build.MODEL.orEmpty(),
            packageName = context.packageName,
            packageVersion = packageVersion,
            layoutSchemaVersion = LAYOUT_SCHEMA_VERSION,
        )
    }
}
