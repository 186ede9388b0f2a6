package com.moengage.inapp.internal.engine

import android.os.Build
import android.view.WindowManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.Color
import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.actions.SetTextAction
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.model.enums.InAppPosition

private const val TAG = "InApp_11.2.0_ViewEngineUtils"

/**
 * The payload colour as an Android colour int; alpha 0-1 becomes 0-255.
 */
internal fun Color.getColor(): Int =
    android.graphics.Color.argb((alpha * 255.0f + 0.5f).toInt(), red, green, blue)

/**
 * Draws this border on [drawable]: corners of radius dp and a stroke of width dp, both scaled by
 * [densityScale].
 */
internal fun Border.getBorder(drawable: GradientDrawable, densityScale: Float): GradientDrawable {
    if (radius != 0.0) {
        drawable.cornerRadius = radius.toFloat() * densityScale
    }
    if (width != 0.0 && color != null) {
        drawable.setStroke((width * densityScale).toInt(), color.getColor())
    }
    return drawable
}

internal fun View.applyBackgroundToView(drawable: Drawable) {
    background = drawable
}

/**
 * The gravity a container gives its content for this alignment; none for [ViewAlignment.NONE].
 */
internal fun ViewAlignment?.viewAlignmentToGravity(): Int? = when (this) {
    ViewAlignment.LEFT -> Gravity.START
    ViewAlignment.RIGHT -> Gravity.END
    ViewAlignment.CENTER -> Gravity.CENTER
    ViewAlignment.TOP -> Gravity.TOP
    ViewAlignment.BOTTOM -> Gravity.BOTTOM
    else -> null
}

/**
 * Centres a child across its parent: horizontally when the parent stacks its children below each
 * other, vertically when it places them side by side.
 */
internal fun LinearLayout.LayoutParams.setLayoutGravity(orientation: Orientation, style: InAppStyle) {
    gravity = when (orientation) {
        Orientation.BOTTOM -> Gravity.CENTER_HORIZONTAL
        Orientation.RIGHT -> Gravity.CENTER_VERTICAL
    }
}

/**
 * Places a nudge on the screen by its position.
 */
internal fun setLayoutGravity(sdkInstance: SdkInstance, params: FrameLayout.LayoutParams, position: InAppPosition?) {
    params.gravity = when (position) {
        InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
        InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        else -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }
    sdkInstance.logger.log { "$TAG setLayoutGravity() : position: $position, gravity: ${params.gravity}" }
}

/**
 * Whether the status bar of the activity in front is shown; taken as shown when it is not known.
 */
internal fun isStatusBarVisible(): Boolean = isSystemBarVisible(WindowInsetsCompat.Type.statusBars())

/**
 * Whether the navigation bar of the activity in front is shown; taken as shown when it is not
 * known.
 */
internal fun isNavigationBarVisible(): Boolean = isSystemBarVisible(WindowInsetsCompat.Type.navigationBars())

/**
 * Whether the activity in front draws behind the system bars: always from Android 15 for an app
 * that targets it, otherwise when its window asks to lay out under them.
 */
@Suppress("DEPRECATION")
internal fun isEdgeToEdge(): Boolean {
    val activity = InAppModuleManager.getActivity() ?: return false
    if (Build.VERSION.SDK_INT >= 35 && activity.applicationInfo.targetSdkVersion >= 35) return true
    val window = activity.window
    return window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0 ||
        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION != 0
}

private fun isSystemBarVisible(type: Int): Boolean {
    val activity = InAppModuleManager.getActivity() ?: return true
    return ViewCompat.getRootWindowInsets(activity.window.decorView)?.isVisible(type) ?: true
}

/**
 * Puts [content] into each set-text action of [actions], so the text widget it names shows it.
 */
internal fun addContentToSetTextAction(content: String, actions: List<Action>) {
    actions.filterIsInstance<SetTextAction>().forEach { it.content = content }
}
