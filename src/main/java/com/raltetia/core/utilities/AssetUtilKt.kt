/*
 * Loads asset typefaces and resolves files under a private subdirectory of the app's files
 * directory.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import java.io.File

private const val ROKT_DIRECTORY = "rokt_widget"

internal fun Context.getTypefaceFromAsset(path: String): Typeface = Typeface.createFromAsset(assets, path)

private fun Context.getRoktFilesDir(): File {
    // Created on each lookup if absent; the mkdir result is ignored.
    return File(filesDir, ROKT_DIRECTORY).also { it.mkdir() }
}

internal fun Context.getFilePrivate(name: String): File {
    return File(getRoktFilesDir(), name)
}
