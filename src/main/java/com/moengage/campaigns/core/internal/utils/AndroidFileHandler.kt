package com.moengage.campaigns.core.internal.utils

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.io.File
import java.io.InputStream

/**
 * Keeps downloaded campaign assets in the app's private files, under a folder of the SDK
 * instance.
 */
internal class AndroidFileHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    private val baseDirectory: File
        get() = File(context.filesDir, "moengage${File.separator}${sdkInstance.instanceMeta.instanceId}")

    /**
     * Writes [inputStream] to [filePath] inside [directoryName]; an existing file is replaced.
     *
     * @return the saved file, or null if it could not be written.
     */
    fun saveFile(directoryName: String, filePath: String, inputStream: InputStream): File? {
        return try {
            val directory = File(baseDirectory, directoryName)
            if (!directory.exists()) directory.mkdirs()
            val file = File(directory, filePath)
            file.parentFile?.mkdirs()
            file.outputStream().use { inputStream.copyTo(it) }
            file
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "AndroidFileHandler saveFile() : " }
            null
        }
    }
}
