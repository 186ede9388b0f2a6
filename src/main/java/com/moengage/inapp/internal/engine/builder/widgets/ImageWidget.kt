/*
 * Builds the view for an in-app image or gif component. create fetches the media through
 * InAppFileManager and sizes it from the percentage dimensions that getImageDimensions returns. It
 * then narrows the width by the excluded space, derives the height through scaled, and sets
 * margins and gravity. For a non-intrusive campaign with a display size, the image is wrapped in a
 * media container and an ImageNudgeBuilder is attached and kept in nudgeBuilder, which otherwise
 * stays null. Each sizing step logs through ImageWidgetDimensionLog with a step id, and
 * templateType only selects the log tag.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.isGif
import com.moengage.inapp.internal.loadImage
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import com.moengage.inapp.internal.engine.builder.nudges.ResizeableNudgeBuilder
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getPrimaryContainerStyle
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import java.io.File

internal class ImageWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    val primaryContainer: RelativeLayout,
    templateType: Int
) : BaseWidget(widgetBuilderMeta) {
    // 1 gives the video widget's log tag, anything else the image widget's
    val tag: String = when (templateType) {
        1 -> "InApp_11.2.0_VideoWidget"
        else -> "InApp_11.2.0_ImageWidget"
    }

    /**
     * The builder of a resizeable image nudge, set by [create] when the image is its media.
     */
    var nudgeBuilder: ResizeableNudgeBuilder? = null

    /**
     * The image view of [widget]: the component's image (or gif), read through the in-app file
     * manager, sized to the style's width less [toExclude] and kept to the image's aspect ratio.
     */
    fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): View {
        val meta = widgetBuilderMeta
        val sdkInstance = meta.sdkInstance
        // The cast throws ClassCastException if the component carries any other style type.
        val style = widget.component.style as ImageStyle
        // A missing url fails with ImageNotFoundException before the Glide check runs or any view
        // is made.
        val url = widget.component.content ?: throw ImageNotFoundException("Image url missing")
        // Image and gif loading both need Glide on the classpath, so its absence aborts create
        // before any download.
        if (!CoreUtils.verifyClassOnPath(CoreUtils.USED_GLIDE_CLASSES)) {
            throw IllegalStateException("Library support not found: Image and gif require Glide library.")
        }
        val imageView = ImageView(meta.context)
        val campaignDimension = getImageDimensions(style)
        val fileManager = InAppFileManager(meta.context, sdkInstance)
        val finalDimension: ViewDimension
        var gifFile: File? = null
        // A gif arrives as a File, not a bitmap, so its size comes from the style's real width and
        // height instead of decoded pixels.
        if (url.isGif()) {
            val gif = fileManager.getGifFromUrl(url, meta.payload.campaignId)
                ?: throw ImageNotFoundException("Gif Download failure")
            sdkInstance.logger.log { "$tag loadGif() : Real dimensions: ViewDimension(width:${style.realWidth.toInt()}, height: ${style.realHeight.toInt()}" }
            // For example, a 600 px campaign width with 40 px excluded and a 300 by 150 gif gives
            // 560 by 280.
            finalDimension = scaled(campaignDimension.width - toExclude.width, style.realWidth.toInt(), style.realHeight.toInt())
            sdkInstance.logger.log(message = ImageWidgetDimensionLog(this, finalDimension, 1))
            loadImage(meta.densityScale, meta.context, imageView, sdkInstance, style.border, gif, true)
            // Kept for the image nudge builder; it stays null on the bitmap path.
            gifFile = gif
        } else {
            val bitmap = fileManager.getImageFromUrl(meta.context, url, meta.payload.campaignId)
                ?: throw ImageNotFoundException("Image Download failure")
            sdkInstance.logger.log(message = ImageWidgetDimensionLog(this, ViewDimension(bitmap.width, bitmap.height), 0))
            finalDimension = scaled(campaignDimension.width - toExclude.width, bitmap.width, bitmap.height)
            sdkInstance.logger.log(message = ImageWidgetDimensionLog(this, finalDimension, 4))
            // The bitmap is resampled with filtering to exactly the final size, so the view shows
            // it without further scaling.
            val resized = Bitmap.createScaledBitmap(bitmap, finalDimension.width, finalDimension.height, true)
            loadImage(meta.densityScale, meta.context, imageView, sdkInstance, style.border, resized, false)
        }
        // FIT_XY fills the view exactly; the aspect ratio is already kept because the height was
        // derived from it.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // These params carry the margins and gravity and are reused for the media container on the
        // nudge path.
        val params = LinearLayout.LayoutParams(finalDimension.width, finalDimension.height)
        val margin = transformMargin(meta.viewCreationMeta.deviceDimensions, style.margin)
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        params.setLayoutGravity(parentOrientation, style)
        imageView.layoutParams = params
        val displaySize = getPrimaryContainerStyle(meta.payload).displaySize
        // Any other template, or a missing display size, returns the bare image view and leaves
        // nudgeBuilder null.
        if (meta.payload.templateType != "NON_INTRUSIVE" || displaySize == null) return imageView
        // A resizeable nudge: the image sits in a media container with the full-screen and
        // minimise controls over it, and the image nudge builder resizes the nudge.
        val mediaContainer = FrameLayout(meta.context)
        mediaContainer.layoutParams = params
        // The container takes over the original params, so the image inside gets plain frame
        // params of the same size without margins.
        imageView.layoutParams = FrameLayout.LayoutParams(finalDimension.width, finalDimension.height)
        mediaContainer.addView(imageView)
        // Added after the image, this full-size layer draws on top of it.
        val controllerContainer = FrameLayout(meta.context)
        mediaContainer.addView(
            controllerContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val builder = ImageNudgeBuilder(meta, imageView, gifFile, style)
        builder.currentDisplaySize = displaySize
        builder.attachDisplaySizeControllers(primaryContainer, mediaContainer, finalDimension, displaySize, controllerContainer, imageView)
        // Stored so the caller can reach the builder after create returns the container.
        nudgeBuilder = builder
        return mediaContainer
    }

    /** The style's share of the screen, or of the full-screen area when the campaign fills it. */
    private fun getImageDimensions(style: ImageStyle): ViewDimension {
        val meta = widgetBuilderMeta
        // Only a full-screen display size measures against the full-screen area; log id 2 records
        // it.
        if (getPrimaryContainerStyle(meta.payload).displaySize == DisplaySize.FULLSCREEN) {
            val fullScreen = getFullScreenViewDimension(meta.viewCreationMeta, getPrimaryContainerStyle(meta.payload))
            meta.sdkInstance.logger.log(message = ImageWidgetDimensionLog(this, fullScreen, 2))
            return getViewDimensionsFromPercentage(fullScreen, style)
        }
        // Every other size, including none, takes percentages of the device dimensions, logged
        // with id 3.
        val dimension = getViewDimensionsFromPercentage(meta.viewCreationMeta.deviceDimensions, style)
        meta.sdkInstance.logger.log(message = ImageWidgetDimensionLog(this, dimension, 3))
        return dimension
    }

    /** [width] wide, as high as the image's aspect ratio gives. */
    private fun scaled(width: Int, realWidth: Int, realHeight: Int): ViewDimension =
        ViewDimension(width, if (realWidth > 0) width * realHeight / realWidth else 0)
}
