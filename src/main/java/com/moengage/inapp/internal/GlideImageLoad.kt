/*
 * Builds and starts a Glide request that shows src in imageView: a Bitmap src is loaded as a
 * bitmap, any other src is loaded as an animated GIF when isGif is set, and the request can carry
 * a BorderTransformation scaled by density. All setup happens in invoke(), which logs and swallows
 * any failure and always returns Unit.
 */
package com.moengage.inapp.internal

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.engine.builder.BorderTransformation
import com.moengage.inapp.internal.model.Border

internal class GlideImageLoad (  // com.moengage.inapp.internal.Utils
    val density: Float, 
    val context: Context, 
    val imageView: ImageView, 
    val instance: SdkInstance, 
    val border: Border?, 
    val src: Any, 
    val isGif: Boolean
): Function0<Any> {
    override fun invoke(): Any {
        try {
            // The application context ties the request to the application's lifecycle instead of
            // to an activity that may be destroyed first.
            val requestManager = Glide.with(context.applicationContext)
            // The Bitmap check comes first, so a Bitmap src is loaded as a bitmap even when isGif
            // is true; any non-Bitmap src with isGif false throws, and the catch below logs it.
            val request: RequestBuilder<out Any> = when {
                src is Bitmap -> {
                    instance.logger.log { "loadImage(): Loading Bitmap" }
                    requestManager.asBitmap()
                }
                isGif -> {
                    instance.logger.log { "loadImage(): Loading GIF" }
                    requestManager.asGif()
                }
                else -> throw Exception("loadImage(): src type is not supported")
            }

            if (border != null) {
                // The border transformation is added before load() so Glide applies it to the
                // decoded image.
                request.transform(BorderTransformation(border, density)).load(src).into(imageView)
            } else {
                request.load(src).into(imageView)
            }

            // into() only starts the asynchronous load, so this marks the end of setup, not a
            // finished download.
            instance.logger.log { "loadImage(): Image loading setup done." }
        } catch (throwable: Throwable) {
            instance.logger.log(LogLevel.ERROR, throwable) { "loadImage(): Image loading setup failed" }
        }

        return Unit
    }
}
