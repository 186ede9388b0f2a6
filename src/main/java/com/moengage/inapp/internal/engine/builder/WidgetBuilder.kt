/*
 * Turns one InAppWidget of a native campaign into an Android view. Text and button widgets and the
 * close button are built here, images are handed to ImageWidget, ratings to RatingWidget, and any
 * other type throws. Whatever the type, the view then gets an id derived from the widget id and a
 * click listener if it has actions, and is passed to the caller's focus callback. Sizes are
 * percentages of the device dimensions, less any width the caller excludes. nudgeBuilder persists
 * across calls.
 */
package com.moengage.inapp.internal.engine.builder

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.builder.nudges.ResizeableNudgeBuilder
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidget
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidget
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.ButtonStyle
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.internal.model.style.TextStyle
import kotlin.reflect.KFunction1

/**
 * Builds the view of one widget of a native campaign from its component and style; a widget with
 * actions runs them when clicked.
 */
internal class WidgetBuilder(private val meta: WidgetBuilderMeta) {

    private val tag = "InApp_11.2.0_WidgetBuilder"

    /**
     * The builder of a resizeable nudge whose media was built here, null when none.
     */
    var nudgeBuilder: ResizeableNudgeBuilder? = null

    /**
     * The widget's view, sized against the screen less [toExclude] and placed for a parent that
     * lays out its children to [parentOrientation].
     */
    fun build(
        widget: InAppWidget,
        parentOrientation: Orientation,
        primaryContainer: RelativeLayout,
        toExclude: ViewDimension,
        inAppView: RelativeLayout,
        updateStartFocusView: KFunction1<View, Unit>
    ): View {
        meta.sdkInstance.logger.log { "$tag createWidget() : toExclude: $toExclude" }
        val style = widget.component.style
        val view = when (widget.viewType) {
            // For these types the style must be a TextStyle. A ButtonStyle makes a Button; any
            // other TextStyle makes a plain TextView.
            ViewType.TEXT, ViewType.BUTTON -> createTextView(widget, style as TextStyle, parentOrientation, toExclude)
            ViewType.CLOSE_BUTTON -> createCloseButton(style)
            // If the image widget made a resizeable nudge builder, it replaces nudgeBuilder.
            // Otherwise the one kept from an earlier build call stays.
            ViewType.IMAGE -> ImageWidget(meta, primaryContainer, 0).let { image ->
                image.create(widget, parentOrientation, toExclude).also { nudgeBuilder = image.nudgeBuilder ?: nudgeBuilder }
            }
            // Both rating kinds are built by RatingWidget, which also gets inAppView.
            ViewType.RATING, ViewType.CUSTOM_RATING ->
                RatingWidget(meta, widget.viewType, inAppView).create(widget, parentOrientation, toExclude)
            else -> throw IllegalStateException("Widget not supported: ${widget.viewType}")
        }
        // The view id is the widget id offset by 30000; for example, widget 5 becomes view 30005.
        view.id = widget.id + 30000
        // A widget with null or empty actions gets no listener and is left as the view type makes
        // it.
        if (!widget.actions.isNullOrEmpty()) {
            view.isClickable = true
            view.setOnClickListener {
                // The controller is looked up when the click happens, and is handed the clicked
                // view, the campaign payload and this widget.
                InAppInstanceProvider.getControllerForInstance(meta.sdkInstance).viewHandler
                    .onWidgetActions(it, meta.payload, widget)
            }
        }
        // Every built view goes to the callback, in the order build is called.
        updateStartFocusView(view)
        return view
    }

    private fun createTextView(
        widget: InAppWidget,
        style: TextStyle,
        parentOrientation: Orientation,
        toExclude: ViewDimension
    ): View {
        val context = meta.context
        val view = if (style is ButtonStyle) Button(context) else TextView(context)
        // Null content shows as empty text.
        view.text = widget.component.content.orEmpty()
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.font.size.toFloat())
        view.setTextColor(style.font.color.getColor())
        view.gravity = Gravity.CENTER
        // A minimum height of 0 or less is not applied. For example, 48 dp at densityScale 2.5
        // gives 120 px.
        if (style is ButtonStyle && style.minHeight > 0) {
            view.minHeight = (style.minHeight * meta.densityScale).toInt()
        }
        val deviceDimensions = meta.viewCreationMeta.deviceDimensions
        val padding = transformPadding(style.padding, deviceDimensions)
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        val background = GradientDrawable()
        // The drawable gets a fill only when the background has a colour; the border adds corners
        // and a stroke on the same drawable.
        style.background?.color?.let { background.setColor(it.getColor()) }
        style.border?.getBorder(background, meta.densityScale)
        // With neither a background nor a border, the view keeps the platform's default
        // background, which a Button draws itself.
        if (style.background != null || style.border != null) view.applyBackgroundToView(background)
        val dimension = getViewDimensionsFromPercentage(deviceDimensions, style)
        meta.sdkInstance.logger.log { "$tag createTextView() : Campaign Dimension: $dimension" }
        // Only the width shrinks by toExclude. For example, 1000 px less 120 px leaves 880 px; the
        // height is not reduced.
        dimension.width -= toExclude.width
        val params = LinearLayout.LayoutParams(
            dimension.width,
            if (dimension.height == -2) LinearLayout.LayoutParams.WRAP_CONTENT else dimension.height
        )
        val margin = transformMargin(deviceDimensions, style.margin)
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        // The child is centred across the parent's stacking direction. The style argument does not
        // change the result.
        params.setLayoutGravity(parentOrientation, style)
        view.layoutParams = params
        return view
    }

    private fun createCloseButton(style: InAppStyle): View {
        // The close button is square: 42 dp times densityScale, so 84 px at density 2.0.
        val size = (CLOSE_BUTTON_SIZE_DP * meta.densityScale).toInt()
        val button = TextView(meta.context)
        // The × character drawn as the close icon.
        button.text = "\u00d7"
        button.gravity = Gravity.CENTER
        // The glyph is half the button size in sp (21 sp), so it sits inside the square.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, CLOSE_BUTTON_SIZE_DP / 2f)
        button.layoutParams = RelativeLayout.LayoutParams(size, size)
        meta.sdkInstance.logger.log { "$tag createCloseButton() : style: $style" }
        return button
    }

    private companion object {
        /**
         * In dp; scaled by densityScale for the button's side and halved for its text size.
         */
        const val CLOSE_BUTTON_SIZE_DP = 42f
    }
}
