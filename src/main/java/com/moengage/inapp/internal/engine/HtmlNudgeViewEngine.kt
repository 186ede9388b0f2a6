/*
 * Builds the root container for an HTML nudge campaign and sizes, places and offsets it against
 * the screen and the system bars. createPrimaryContainer picks a draggable MovableNudgeLayout for
 * floating nudges or a plain RelativeLayout otherwise, sizes it from the payload style and
 * attaches the web view. It then sets margins and gravity on the same FrameLayout.LayoutParams.
 * transformMarginForInAppPosition turns the style margin into pixels and adds status bar and
 * navigation bar space, read from the current activity's decor view insets. When no activity or
 * insets are available, those lookups fall back to viewCreationMeta values or zero.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.task.MoETask
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformViewDimension
import com.moengage.inapp.internal.model.HtmlNudgeCampaignPayload
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.model.enums.InAppPosition

/**
 * Keeps the payload typed as HtmlNudgeCampaignPayload for nudge-only fields (isFloating, position,
 * htmlNudgeStyle), while the base engine gets the same object as its generic payload.
 */
internal class HtmlNudgeViewEngine(
    context: Context,
    sdkInstance: SdkInstance,
    private val nudgePayload: HtmlNudgeCampaignPayload,
    viewCreationMeta: ViewCreationMeta,
    inAppTask: MoETask<*>?,
) :
    HtmlViewEngine(
        context = context,
        sdkInstance = sdkInstance,
        payload = nudgePayload,
        viewCreationMeta = viewCreationMeta,
        inAppTask = inAppTask
    ) {

    private val tag = "InApp_11.2.0_HtmlNudgeViewEngine"

    /**
     * Both branches assign a container, so a normal return is non-null even though the declared
     * type is nullable.
     */
    override fun createPrimaryContainer(): RelativeLayout? {
        sdkInstance.logger.log { "$tag createPrimaryContainer(): $viewCreationMeta" }
        var primaryContainer: RelativeLayout? = null
        val isFloating = nudgePayload.isFloating
        val inAppPosition = nudgePayload.position
        val htmlNudgeStyle = nudgePayload.htmlNudgeStyle
        // A floating nudge gets a MovableNudgeLayout bound to the host activity name, campaign id
        // and supported orientations; its dragging is only scheduled at the end, once params and
        // children are in place.
        primaryContainer = if (isFloating) {
            MovableNudgeLayout(
                hostActivityName = InAppModuleManager.notNullCurrentActivityName,
                campaignId = nudgePayload.campaignId,
                supportedOrientations = nudgePayload.supportedOrientations,
                context = context,
                sdkInstance = sdkInstance
            )
        } else {
            RelativeLayout(context)
        }

        primaryContainer.id = nudgePayload.containerId

        val deviceDimensions = viewCreationMeta.deviceDimensions
        // In landscape the side navigation bar insets are excluded from the usable width
        val screenWidth: Int = if (!CoreUtils.isLandscapeMode(context)) {
            deviceDimensions.width
        } else {
            // Each missing piece (activity, root insets) falls back to the raw device width, so
            // width never waits on the window being ready.
            val activity = InAppModuleManager.activity
            if (activity == null) {
                deviceDimensions.width
            } else {
                val decorView = activity.window.decorView
                val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
                if (rootWindowInsets == null) {
                    deviceDimensions.width
                } else {
                    val navInsets =
                        rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                    val edgeToEdge = isEdgeToEdge()
                    val navigationBarVisible = isNavigationBarVisible()
                    // Before the decor view is laid out its width is 0, so the device width is
                    // used instead.
                    val windowWidth =
                        if (decorView.width > 0) decorView.width else deviceDimensions.width
                    sdkInstance.logger.log {
                        "$tag createPrimaryContainer() : isEdgeToEdge=$edgeToEdge, " +
                            "isNavBarVisible=$navigationBarVisible, navInsets=$navInsets, " +
                            "decorViewWidth=${decorView.width}, windowWidth=$windowWidth"
                    }
                    // Side insets are subtracted only when the navigation bar is visible, e.g.
                    // windowWidth 2400 with navInsets left 0 and right 132 gives 2268; the result
                    // is clamped at 0.
                    if ((!edgeToEdge || navigationBarVisible) && navigationBarVisible) {
                        (windowWidth - navInsets.left - navInsets.right).coerceAtLeast(0)
                    } else {
                        windowWidth
                    }
                }
            }
        }
        // Width is taken from the inset-adjusted screen width, but height uses the full device
        // height; bar space on the vertical axis is handled later through margins instead.
        val viewWidth = transformViewDimension(screenWidth, htmlNudgeStyle.width)
        val viewHeight =
            transformViewDimension(deviceDimensions.height, htmlNudgeStyle.height)
        val viewDimension = ViewDimension(viewWidth, viewHeight)
        sdkInstance.logger.log { "$tag createPrimaryContainer() viewDimension: $viewDimension" }
        // Margins and gravity are set on this same params object after it is assigned to the
        // container.
        val layoutParams = FrameLayout.LayoutParams(viewDimension.width, viewDimension.height)
        primaryContainer.layoutParams = layoutParams

        // Resolves a path under the campaign's "html" directory through InAppFileManager;
        // createWebView in the base engine loads content from it into the container.
        val htmlFilePath =
            InAppFileManager(
                context = context,
                sdkInstance = sdkInstance
            ).getPathForFile(
                directoryPath = "${nudgePayload.campaignId}/html",
                fileName = ""
            )
        createWebView(primaryContainer = primaryContainer, htmlFilePath = htmlFilePath)
        // Update margin
        kotlin.runCatching {
            sdkInstance.logger.log { "$tag setContainerMargin(): ViewCreationMeta : $viewCreationMeta" }
            // If the margin transform throws, the error is only logged, the params keep their
            // default zero margins and the container is still returned.
            val margin =
                transformMarginForInAppPosition(htmlNudgeStyle.margin, inAppPosition)
            sdkInstance.logger.log { "$tag setContainerMargin() margin: $margin" }
            layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        }.onFailure {
            sdkInstance.logger.log(LogLevel.ERROR, it) { "$tag setContainerMargin(): " }
        }
        sdkInstance.logger.log { "createPrimaryContainer(): position: $inAppPosition" }
        // ANY is placed like BOTTOM, and BOTTOM_RIGHT is the only position aligned to END; the
        // when must stay exhaustive, so a new InAppPosition value needs a branch here.
        val align = when (inAppPosition) {
            InAppPosition.TOP -> Gravity.TOP or Gravity.START
            InAppPosition.BOTTOM, InAppPosition.ANY -> Gravity.BOTTOM or Gravity.START
            InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        }
        sdkInstance.logger.log { "createPrimaryContainer(): gravity: $align" }
        layoutParams.gravity = align
        // The container takes focus only if no descendant wants it, so the web view gets focus
        // first; the safe cast then schedules drag setup only for floating containers and skips
        // plain RelativeLayouts.
        primaryContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        (primaryContainer as? MovableNudgeLayout)?.scheduleDragSetup(
            viewCreationMeta,
            context
        )
        return primaryContainer
    }

        /**
         * Turns the style margin into pixel Spacing for the device dimensions, then adds bar
         * space: status bar height on top for TOP, navigation bar height at the bottom for the
         * other positions, and side navigation insets on left and right in landscape.
         */
        private fun transformMarginForInAppPosition(
            margin: Margin,
            position: InAppPosition,
        ): Spacing {
            val viewCreationMeta = viewCreationMeta
            val marginSpacing = transformMargin(viewCreationMeta.deviceDimensions, margin)
            val topMargin: Int = marginSpacing.top
            val bottomMargin: Int = marginSpacing.bottom
            val leftMargin: Int = marginSpacing.left
            val rightMargin: Int = marginSpacing.right

            val navigationBarVisible = isNavigationBarVisible()
            val statusBarVisible = isStatusBarVisible()
            val isLandscape = CoreUtils.isLandscapeMode(context)
            sdkInstance.logger.log {
                "$tag transformMarginForInAppPosition() : " +
                    "position=$position, " +
                    "margin=$margin, " +
                    "viewCreationMeta=$viewCreationMeta, " +
                    "isStatusBarVisible=$statusBarVisible, " +
                    "isNavBarVisible=$navigationBarVisible, " +
                    "isLandscape=$isLandscape"
            }
            // Side navigation bar insets only apply in landscape
            val (left, right) = if (!isLandscape || !navigationBarVisible) {
                Pair(0, 0)
            } else {
                // Any null link in the activity, window, decor view or insets chain yields zero
                // side offsets rather than failing.
                val navInsets: Insets? = InAppModuleManager.activity?.window?.decorView?.let { decorView ->
                    ViewCompat.getRootWindowInsets(decorView)
                        ?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                }
                sdkInstance.logger.log {
                    "$tag getNavigationBarSideMargins() : navInsets=[left=${navInsets?.left}, right=${navInsets?.right}]"
                }
                if (navInsets == null) Pair(0, 0) else Pair(navInsets.left, navInsets.right)
            }
            val leftNav: Int = left
            val rightNav: Int = right

            // The status bar height comes from viewCreationMeta and only affects the TOP position.
            val statusBarHeight: Int =
                if (statusBarVisible) viewCreationMeta.statusBarHeight else 0
            val navigationBarHeight: Int = if (navigationBarVisible) {
                val navInsets: Insets? = InAppModuleManager.activity?.window?.decorView?.let { decorView ->
                    ViewCompat.getRootWindowInsets(decorView)
                        ?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                }
                sdkInstance.logger.log {
                    "$tag getNavigationBarBottomMargin() : navInsets=[bottom=${navInsets?.bottom}]"
                }
                // Without live insets, the stored navigation bar height is used in portrait only;
                // in landscape the bar is assumed to be on the side and contributes nothing at the
                // bottom.
                if (navInsets == null) {
                    if (!CoreUtils.isLandscapeMode(context)) viewCreationMeta.navigationBarHeight else 0
                } else {
                    navInsets.bottom
                }
            } else {
                0
            }

            // The three bottom positions build the same Spacing; gravity, not margin, tells them
            // apart. For example, BOTTOM in portrait with a transformed bottom margin of 16 and a
            // visible bar inset of 48 gives bottom 64.
            return when (position) {
                InAppPosition.TOP -> Spacing(
                    left = leftMargin + leftNav, right = rightMargin + rightNav,
                    top = topMargin + statusBarHeight, bottom = bottomMargin
                )

                InAppPosition.BOTTOM, InAppPosition.ANY -> Spacing(
                    left = leftMargin + leftNav, right = rightMargin + rightNav,
                    top = topMargin,
                    bottom = bottomMargin + navigationBarHeight
                )

                InAppPosition.BOTTOM_LEFT -> Spacing(
                    left = leftMargin + leftNav, right = rightMargin + rightNav,
                    top = topMargin,
                    bottom = bottomMargin + navigationBarHeight
                )

                InAppPosition.BOTTOM_RIGHT -> Spacing(
                    left = leftMargin + leftNav, right = rightMargin + rightNav,
                    top = topMargin,
                    bottom = bottomMargin + navigationBarHeight
                )
            }
    }
}
