/*
 * Wraps a Context to open raw resources as streams and to save, test for or delete files located
 * by getFilePrivate from a name.
 */
package com.raltetia.core.utilities

import android.content.Context
import java.io.FileOutputStream
import java.io.InputStream

public class AssetUtil(
        private val context: Context
) {
    public fun resToInputStream(resourceId: Int): InputStream = context.resources.openRawResource(resourceId)

    /**
     * The Boolean from delete is ignored, so a missing file causes no error.
     */
    public fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).apply {
            delete()
        }
    }

    /**
     * Copies input into the file in 1024-byte chunks, and use closes both streams. Any exception,
     * including one thrown while opening the file, returns false instead of propagating.
     */
    public fun saveFilePrivate(name: String, input: InputStream): Boolean = try {
        FileOutputStream(context.getFilePrivate(name)).use { out ->
            input.use { it.copyTo(out, 1024) }
        }
        true
    } catch (e: Exception) {
        false
    }

    public fun isFileExists(name: String): Boolean {
        return context.getFilePrivate(name).exists()
    }
}
