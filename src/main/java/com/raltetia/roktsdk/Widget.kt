/*
 * Hosts an embedded placement inside a partner-supplied FrameLayout by swapping in a ComposeView
 * that renders RoktScreen with the given selection, plugin and configuration. Small view helpers
 * sit alongside: re-measuring a view with an unconstrained height, converting between pixels and
 * dp, setting margins in dp, and mapping core color modes to the UI color modes.
 */
package com.raltetia.roktsdk

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.roktsdk.ui.RoktScreen
import com.raltetia.core.models.ColorMode
import com.raltetia.roktux.ColorMode as UxColorMode
import kotlin.math.roundToInt

/**
 * The partner's placeholder view that an embedded placement is drawn into.
 */
open class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Draws the plugin [pluginId] of the experience execute fetched for [viewName] in this
     * placeholder, replacing whatever it showed before.
     */
    internal fun addViewV2(
        viewName: String,
        selectionId: String,
        pluginId: String,
        location: String,
        attributes: Map<String, String>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        partnerCacheConfig: PartnerCacheConfig?,
        placementOptions: PlacementOptions?,
        frameworkType: Rokt.SdkFrameworkType,
    ) {
        // Clearing first means a repeated call replaces the earlier placement instead of stacking
        // a second ComposeView.
        removeAllViews()
        // The placement fills the placeholder's width and takes its height from the composed
        // content.
        addView(
            ComposeView(context).apply {
                setContent {
                    RoktScreen(
                        viewName = viewName,
                        pageId = selectionId,
                        pluginId = pluginId,
                        attributes = attributes,
                        location = location,
                        partnerAppConfigMode = partnerAppConfigMode,
                        cacheConfig = partnerCacheConfig,
                        options = placementOptions,
                    )
                }
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
        )
    }
}

internal fun View.measureUnspecifiedAndLayout() {
    // Keeps the current measured width exact and lets height grow freely, then lays out at the
    // view's existing bounds.
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
    )
    layout(left, top, right, bottom)
}

/**
 * Uses the system display density and truncates, e.g. 301 px at density 2.0 gives 150.5, then 150.
 */
internal fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5, then 5.
 */
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        context.resources.displayMetrics
    ).roundToInt()

/**
 * Does nothing when layoutParams is null or has no margins; start and end follow layout direction.
 */
internal fun View.setMarginDp(start: Int, top: Int, end: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.also { mlp ->
        mlp.marginStart = start.dpToPx(context)
        mlp.topMargin = top.dpToPx(context)
        mlp.marginEnd = end.dpToPx(context)
        mlp.bottomMargin = bottom.dpToPx(context)
        // Reassigning the params requests a new layout so the margins take effect.
        layoutParams = mlp
    }
}

internal fun transformColorMode(colorMode: ColorMode?): UxColorMode {
    // Null or any other mode falls back to SYSTEM.
    return when (colorMode) {
        ColorMode.LIGHT -> UxColorMode.LIGHT
        ColorMode.DARK -> UxColorMode.DARK
        else -> UxColorMode.SYSTEM
    }
}
