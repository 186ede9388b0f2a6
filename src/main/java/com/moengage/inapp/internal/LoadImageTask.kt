/*
 * When invoked, writes LogMessage kind 28, the "loading GIF" text, and then calls loadImage with
 * the stored fields reordered and a trailing true. Each further invoke repeats both steps.
 */
package com.moengage.inapp.internal

import android.content.Context
import android.widget.ImageView

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.Border

import java.io.File

class LoadImageTask(val instance: SdkInstance, val context: Context, val imageView: ImageView, val gifFile: File, val border: Border, val imageScale: Float) : Function0<Unit> {
    override fun invoke() {
        instance.logger.log(message = LogMessage(28))
        loadImage(imageScale, context, imageView, instance, border, gifFile, true)
    }
}
