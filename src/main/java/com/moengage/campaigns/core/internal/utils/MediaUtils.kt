/*
 * Downloads remote assets through plain URL streams after rewriting each address with the
 * configured domain mapping, then either saves the bytes to a file or decodes them into a bitmap.
 * Both paths log and swallow every failure and return null instead, so callers only see a result
 * or null.
 */
package com.moengage.campaigns.core.internal.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import com.moengage.core.LogLevel
import com.moengage.core.config.DomainConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.getUrlWithMappedDomain
import java.io.File
import java.net.URL

@Suppress("SwallowedException")
internal fun fetchAndSaveFile(
    context: Context,
    sdkInstance: SdkInstance,
    assetNetworkUrl: String,
    directoryName: String,
    filePath: String
): File? {
    try {
        Logger.print { "Downloading file: $assetNetworkUrl" }
        val urlWithMappedDomain = getUrlWithMappedDomain(
            sdkInstance.initConfig.networkRequestConfig.domainConfig,
            assetNetworkUrl
        )
        Logger.print { "Asset URL with domain configuration: $urlWithMappedDomain" }
        // use closes the network stream once saveFile finishes or throws.
        URL(urlWithMappedDomain).openStream()?.use {
            return AndroidFileHandler(context, sdkInstance).saveFile(
                directoryName, filePath, it
            )
        }
    } catch (throwable: Throwable) {
        Logger.print(LogLevel.ERROR, throwable) { "Failed to download file: $assetNetworkUrl" }
    }
    return null
}

@Suppress("SwallowedException")
@WorkerThread
internal fun fetchBitmap(domainConfig: DomainConfig, url: String): Bitmap? {
    try {
        Logger.print { "Downloading image: $url" }
        val urlWithMappedDomain = getUrlWithMappedDomain(domainConfig, url)
        Logger.print { "Asset URL with domain configuration: $urlWithMappedDomain" }
        val imageStream = URL(urlWithMappedDomain).openStream()
        imageStream?.use {
            val exceptionPassThroughStream = ExceptionPassthroughInputStream(it)
            val bitmap = BitmapFactory.decodeStream(exceptionPassThroughStream)
            // BitmapFactory takes -1 as end of data and may return a partial or null bitmap, so
            // the wrapper's recorded failure decides whether decoding really completed.
            if (exceptionPassThroughStream.throwable != null) {
                // Frees any partial bitmap before rethrowing; the catch below turns the failure
                // into a null result.
                bitmap?.recycle()
                throw exceptionPassThroughStream.throwable!!
            }
            return bitmap
        }
    } catch (throwable: Throwable) {
        Logger.print(LogLevel.ERROR, throwable) { "Failed to download image: $url" }
    }
    return null
}
