/*
 * Logs a memory-cache-miss message through the captured instance's logger, then calls loadImage
 * with the captured size, context, view, instance, border and file, passing true as the last
 * argument.
 */
package com.moengage.inapp.internal

import android.content.Context
import android.widget.ImageView
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.Border
import java.io.File

class UtilsSyntheticLambda23 /* synthetic */ constructor(
    val instance: SdkInstance,
    val context: Context,
    val view: ImageView,
    val file: File,
    val border: Border,
    val size: Float,
) : Function0<Unit> {

    override fun invoke() {
        instance.logger.log {
            "InApp_11.2.0_Utils memoryCacheCallback() : onMemoryCacheMiss() : Loading image"
        }
        loadImage(size, context, view, instance, border, file, true)
    }
}
