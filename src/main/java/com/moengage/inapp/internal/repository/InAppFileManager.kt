package com.moengage.inapp.internal.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.io.File
import java.net.URL

/**
 * The files of an instance's campaigns: images and gifs are downloaded once into the campaign's
 * folder under the app's files and read from there afterwards.
 */
internal class InAppFileManager(context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_InAppFileManager"

    private val baseDirectory = File(
        context.applicationContext.filesDir,
        "moengage/inapp/${sdkInstance.instanceMeta.instanceId}"
    )

    /**
     * The gif of [url] for the campaign, downloaded if it is not stored yet; null when it cannot
     * be had.
     */
    fun getGifFromUrl(url: String, campaignId: String): File? = getFile(url, campaignId)

    /**
     * The image of [url] for the campaign, downloaded if it is not stored yet; null when it cannot
     * be had or decoded.
     */
    fun getImageFromUrl(context: Context, url: String, campaignId: String): Bitmap? {
        val file = getFile(url, campaignId) ?: return null
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    /**
     * The absolute path of [fileName] in [directoryPath] under the instance's campaign files; with
     * an empty [fileName], the folder's path.
     */
    fun getPathForFile(directoryPath: String, fileName: String): String =
        File(File(baseDirectory, directoryPath), fileName).absolutePath

    /**
     * Stores the files an HTML campaign's page links to (file name to address) in its `html`
     * folder, beside the page; false when one of them cannot be had.
     */
    fun downloadHtmlAssets(campaignId: String, assets: Map<String, String>): Boolean {
        val directory = File(baseDirectory, "$campaignId/html")
        return assets.all { (fileName, url) ->
            val file = File(directory, fileName)
            if (file.exists()) return@all true
            try {
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                true
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag downloadHtmlAssets() : download failed: $url" }
                file.delete()
                false
            }
        }
    }

    private fun getFile(url: String, campaignId: String): File? {
        val file = File(File(baseDirectory, campaignId), CoreUtils.getSha256ForString(url))
        if (file.exists()) return file
        return try {
            file.parentFile?.mkdirs()
            val partFile = File(file.parentFile, file.name + ".part")
            URL(url).openStream().use { input -> partFile.outputStream().use { input.copyTo(it) } }
            if (partFile.renameTo(file)) file else null
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "$tag getFile() : download failed: $url" }
            null
        }
    }
}
