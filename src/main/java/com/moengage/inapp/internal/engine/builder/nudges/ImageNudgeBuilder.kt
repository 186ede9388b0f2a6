/*
 * Adds GIF handling to the resizable nudge's display-size handling: when a size change ends in
 * fullscreen, the GIF file is loaded into the image view with the style's border and density
 * scale. A one-shot flag keeps later fullscreen changes from loading it again.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.widget.ImageView
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ImageStyle
import java.io.File

internal class ImageNudgeBuilder(
    meta: WidgetBuilderMeta,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val style: ImageStyle,
) : ResizeableNudgeBuilder(meta) {
    override val tag = "InApp_11.2.0_ImageNudgeBuilder"

    private var shouldReloadGif = true

    override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        // The parent's size-change handling runs first; the GIF reload follows it.
        super.onDisplaySizeChangeEnd(displaySize)
        meta.sdkInstance.logger.log { "$tag onDisplaySizeChangeEnd(): " }
        // The gif is reloaded only once, the first time the nudge goes fullscreen.
        if (shouldReloadGif && displaySize == DisplaySize.FULLSCREEN && gifFile != null) {
            meta.sdkInstance.logger.log { "$tag onDisplaySizeChangeEnd(): reloading gif " }
            // The flag is cleared before loading, so a load that fails is not retried.
            shouldReloadGif = false
            loadGifOnMainThread(
                meta.sdkInstance,
                meta.context,
                imageView,
                gifFile,
                style.border,
                meta.densityScale
            )
        }
    }
}
