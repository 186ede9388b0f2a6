/*
 * Turns a NativeCampaignPayload into an Android view tree for an in-app message.
 * createPrimaryContainer is the entry point: it builds the root RelativeLayout, takes the first
 * child container as the pop-up and wraps it in a ScrollView, and renders that pop-up through the
 * recursive createContainer. It then adds, aligns and sizes the close button and the root itself.
 * Leaf widgets are handed to WidgetBuilder, while styleContainer paints backgrounds, borders and
 * background images onto the pop-up and root layouts. State passes through fields set during that
 * call, so inAppView, popUpId and primaryContainerExcludeDimen must be assigned before
 * createContainer runs, and nudgeBuilder may be swapped while widgets are built.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.isGif
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.builder.WidgetBuilder
import com.moengage.inapp.internal.engine.builder.nudges.DisplaySizeChangeListener
import com.moengage.inapp.internal.engine.builder.nudges.NudgeBuilder
import com.moengage.inapp.internal.engine.builder.nudges.ResizeableNudgeBuilder
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getPrimaryContainerStyle
import com.moengage.inapp.internal.engine.utils.getStyleDimensionsToExclude
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.utils.transformViewDimension
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.loadImage
import com.moengage.inapp.internal.model.Background
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.ClosePosition
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.TemplateAlignment
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.enums.WidgetType
import com.moengage.inapp.internal.model.style.CloseStyle
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.platform.internal.logger.PlatformLogLevel
import kotlin.math.max
import com.moengage.platform.internal.logger.Logger as PlatformLogger

/**
 * Internal implementation for building In-App view.
 */
internal class NativeViewEngine(
    context: Context,
    val sdkInstance: SdkInstance,
    val payload: NativeCampaignPayload,
    meta: ViewCreationMeta,
) : BaseViewEngine(context, payload, meta) {

    /**
     * Prefix put in front of the engine's own log messages so they can be told apart in the SDK
     * log.
     */
    val tag = "InApp_11.2.0_NativeViewEngine"

    /**
     * Pixels per dp from the device display metrics; every dp value from the payload, such as
     * border widths and the 24dp close offset, is multiplied by it. For example, a 2dp border at
     * density 3.0 becomes 6px.
     */
    val densityScale = context.resources.displayMetrics.density

    /**
     * Root layout of the in-app, assigned in createPrimaryContainer before any widget is built,
     * because createContainer and the close-button build pass it to WidgetBuilder; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var inAppView: RelativeLayout

    /**
     * First view reported by WidgetBuilder through updateStartFocusView; later reports are
     * ignored, so it stays the first candidate in build order.
     */
    var startFocusView: View? = null

    /**
     * Pixels the root's border takes on both sides (twice the stroke width), set by
     * createPrimaryContainer and passed to styleContainer to shrink background images.
     */
    lateinit var primaryContainerExcludeDimen: ViewDimension

    /**
     * Id of the pop-up container; it stays -1 until createPrimaryContainer sets it, and
     * createContainer compares each container id with it to choose RelativeLayout or LinearLayout
     * params.
     */
    var popUpId = -1

    /**
     * Created in init only for NON_INTRUSIVE templates, and replaced whenever WidgetBuilder
     * exposes its own nudgeBuilder after building a widget; createPrimaryContainer and
     * styleContainer read it to lay out and resize nudges.
     */
    var nudgeBuilder: NudgeBuilder? = null

    val widgetBuilder: WidgetBuilder

    init {
        // Both builders receive this one meta, so they share the same density, payload and view
        // creation data.
        val widgetBuilderMeta = WidgetBuilderMeta(context, sdkInstance, payload, densityScale, meta)
        if (payload.templateType == "NON_INTRUSIVE") {
            nudgeBuilder = NudgeBuilder(widgetBuilderMeta)
        }
        widgetBuilder = WidgetBuilder(widgetBuilderMeta)
    }

    /**
     * Creates a basic LinearLayout
     *
     * @param container campaign container which needs to be styles
     * @param containerDimension container dimension for styling
     */
    fun createContainer(
        container: InAppContainer,
        view: RelativeLayout,
        containerDimension: ViewDimension,
    ): LinearLayout {
        // Device size in pixels; percentage sizes from the style and the margins below are
        // resolved against it.
        val deviceDimensions = viewCreationMeta.deviceDimensions
        sdkInstance.logger.log { "$tag createContainer() : " }
        val containerView = LinearLayout(this.context)
        containerView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val orientation = container.orientation
        val containerId = container.id
        val style = container.style as ContainerStyle
        // RIGHT means children follow one another to the right, so the LinearLayout is HORIZONTAL;
        // BOTTOM stacks them vertically.
        containerView.orientation = when (orientation) {
            Orientation.RIGHT -> LinearLayout.HORIZONTAL

            Orientation.BOTTOM -> LinearLayout.VERTICAL
        }
        // Children are added in payload order; a widget or sub-container whose style has display
        // false is skipped through return@forEach, so it takes no slot in the layout.
        container.widgets.forEach {
            when (it.type) {
                WidgetType.WIDGET -> {
                    val widget = it.inAppWidget as InAppWidget
                    if (!(widget.component.style).display) {
                        sdkInstance.logger.log { "$tag createContainer() : Display type of widget is false, will not create." }
                        return@forEach
                    }
                    // The widget is sized against the value getStyleDimensionsToExclude derives
                    // from this container and containerDimension, and updateStartFocusView is
                    // passed so the builder can report a view for startFocusView.
                    containerView.addView(
                        widgetBuilder.build(
                            widget,
                            container.orientation,
                            view,
                            getStyleDimensionsToExclude(
                                container,
                                containerDimension,
                                densityScale
                            ),
                            inAppView,
                            ::updateStartFocusView
                        )
                    )
                    // A resizeable image nudge brings its own builder.
                    widgetBuilder.nudgeBuilder?.let { nudgeBuilder = it }
                }

                WidgetType.CONTAINER -> {
                    val subContainer = it.inAppWidget as InAppContainer
                    val subContainerStyle = subContainer.style
                    if (!subContainerStyle.display) {
                        sdkInstance.logger.log {
                            "$tag createContainer() : Display type of" +
                                " container is false. Will not create container. $subContainer"
                        }
                        return@forEach
                    }
                    // Recursion: the value the parent computes for its widgets becomes the
                    // sub-container's containerDimension, so each nesting level starts from what
                    // its parent derived.
                    containerView.addView(
                        createContainer(
                            container = subContainer,
                            view = view,
                            containerDimension =
                                getStyleDimensionsToExclude(
                                    container,
                                    containerDimension,
                                    densityScale
                                )
                        )
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
        sdkInstance.logger.log { "$tag createContainer() : ${container.style}" }
        val layoutParams: ViewGroup.LayoutParams

        // The pop-up container's parent is a RelativeLayout (popUpContainer in
        // createPrimaryContainer) and every other container's parent is a LinearLayout, so the
        // type of layout params depends on this check.
        val isPopUpContainer = popUpId == containerId
        // Width and height start from the style's percentages of the device size; only the height
        // is corrected below.
        val containerViewDimension =
            getViewDimensionsFromPercentage(deviceDimensions, style)
        sdkInstance.logger.log { "$tag setContainerViewDimensions() : Campaign Dimension $containerViewDimension" }
        // measure(0, 0) passes UNSPECIFIED specs, so children report their natural size. The
        // height becomes the larger of the two, e.g. a style height of 400px with content
        // measuring 520px gives 520px, so content is not cut off.
        containerView.measure(0, 0)
        val computedDimen = ViewDimension(containerView.measuredWidth, containerView.measuredHeight)
        sdkInstance.logger.log { "$tag setContainerViewDimensions() : Computed dimension: $computedDimen" }
        containerViewDimension.height = max(containerViewDimension.height, computedDimen.height)

        // The check uses the campaign's primary container, so when it is full screen every
        // container built here fills its parent's height, overriding the value above.
        val isFullScreen =
            getPrimaryContainerStyle(payload).displaySize == DisplaySize.FULLSCREEN
        if (isFullScreen) {
            containerViewDimension.height = LinearLayout.LayoutParams.MATCH_PARENT
        }

        layoutParams = if (isPopUpContainer) {
            RelativeLayout.LayoutParams(
                containerViewDimension.width,
                containerViewDimension.height
            )
        } else {
            LinearLayout.LayoutParams(
                containerViewDimension.width,
                containerViewDimension.height
            )
        }

        containerView.layoutParams = layoutParams
        // Margins, gravity, padding, background and border are applied here only to non-pop-up
        // containers, which also makes the LinearLayout cast valid; the pop-up gets its insets
        // from the scroller and styleContainer in createPrimaryContainer.
        if (popUpId != containerId) {
            val containerParams = containerView.layoutParams as LinearLayout.LayoutParams
            val margin = style.margin
            // All four margins, the top and bottom ones included, are scaled against the device
            // width.
            containerParams.leftMargin =
                transformViewDimension(deviceDimensions.width, margin.left.toDouble())
            containerParams.rightMargin =
                transformViewDimension(deviceDimensions.width, margin.right.toDouble())
            containerParams.topMargin =
                transformViewDimension(deviceDimensions.width, margin.top.toDouble())
            containerParams.bottomMargin =
                transformViewDimension(deviceDimensions.width, margin.bottom.toDouble())
            containerView.layoutParams = containerParams
            containerParams.setLayoutGravity(container.orientation, style)
            val padding = transformPadding(style.padding, deviceDimensions)

            val background: Background? = style.background
            val border = style.border
            // The border stroke is added to the padding only when the style has both a background
            // and a border, keeping content clear of the stroke; e.g. a 1dp border at density 3.0
            // adds 3px on every side.
            val strokeWidthPx = if (background != null && border != null) {
                (border.width * densityScale).toInt()
            } else {
                0
            }
            containerView.setPadding(
                padding.left + strokeWidthPx,
                padding.top + strokeWidthPx,
                padding.right + strokeWidthPx,
                padding.bottom + strokeWidthPx
            )
            // A plain color is set first; when a border exists, a GradientDrawable carrying the
            // border and the same color is built and passed to applyBackgroundToView.
            if (background?.color != null) {
                containerView.setBackgroundColor(background.color.getColor())
            }
            if (border != null) {
                val gradientDrawable = GradientDrawable()
                border.getBorder(gradientDrawable, densityScale)
                if (background?.color != null) {
                    gradientDrawable.setColor(background.color.getColor())
                }
                containerView.applyBackgroundToView(gradientDrawable)
            }
        }
        val alignment = style.contentAlignment
        val contentAlignment = alignment.viewAlignmentToGravity()
        PlatformLogger.record(
            PlatformLogLevel.VERBOSE,
            null,
            { emptyList<String>() }
        ) { "alignContent() : alignment: $alignment, gravity: $contentAlignment" }
        // viewAlignmentToGravity can yield null, in which case children are centered horizontally.
        containerView.gravity = contentAlignment ?: Gravity.CENTER_HORIZONTAL
        // The view id is the container id offset by 20000.
        containerView.id = container.id + 20000
        return containerView
    }

    /**
     * Creates the primary container layout
     *
     * @param container campaign container which needs to be styles
     */
    fun createPrimaryContainer(container: InAppContainer): RelativeLayout {
        val context = this.context
        val meta = viewCreationMeta
        sdkInstance.logger.log { "$tag createPrimaryContainer() : will create primary container" }
        // Floating payloads get a MovableNudgeLayout tied to the current activity name, campaign
        // id and supported orientations, and all others a plain RelativeLayout; the code below
        // treats both as RelativeLayout.
        val inAppLayout: RelativeLayout = if (payload.isFloating) {
            MovableNudgeLayout(
                sdkInstance,
                InAppModuleManager.getNotNullCurrentActivityName(),
                payload.campaignId,
                payload.supportedOrientations,
                context
            )
        } else {
            RelativeLayout(context)
        }

        // isFocusedByDefault exists only from API 28 (P), so older versions just make the root
        // focusable. With FOCUS_AFTER_DESCENDANTS the root takes focus only when no descendant
        // wants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            inAppLayout.isFocusedByDefault = true
        } else {
            inAppLayout.isFocusable = true
        }
        inAppLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Must be set before createContainer below, which hands inAppView to WidgetBuilder.
        inAppView = inAppLayout

        val style = container.style as ContainerStyle
        val widgets = container.widgets

        // Root border stroke on both sides, counted only when a background and a border are both
        // present; e.g. 2dp at density 3.0 gives 6px per side and 12px here, used for width and
        // height alike.
        val startMargin = if (style.background != null && style.border != null) {
            (style.border.width * densityScale).toInt().times(2)
        } else {
            0
        }
        primaryContainerExcludeDimen = ViewDimension(startMargin, startMargin)
        inAppLayout.id = container.id + 20000

        // The pop-up is the root's first CONTAINER child; a root without one throws
        // IllegalStateException, and the cast assumes that child's inAppWidget is an
        // InAppContainer.
        val popUpContainerModel: InAppContainer =
            (
                widgets.firstOrNull { it.type == WidgetType.CONTAINER }
                    ?: throw IllegalStateException("Unexpected Widget type")
                ).inAppWidget as InAppContainer

        // The pop-up sits in a vertical ScrollView so content taller than the screen can scroll.
        // Its margins come from the pop-up style, with left and right measured against the device
        // width and top and bottom against the device height.
        val popUpScroller = ScrollView(context)
        val popUpScrollerParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val containerStyle = popUpContainerModel.style
        val popUpMargin = containerStyle.margin
        popUpScrollerParams.apply {
            leftMargin =
                transformViewDimension(meta.deviceDimensions.width, popUpMargin.left.toDouble())
            rightMargin =
                transformViewDimension(meta.deviceDimensions.width, popUpMargin.right.toDouble())
            topMargin =
                transformViewDimension(meta.deviceDimensions.height, popUpMargin.top.toDouble())
            bottomMargin =
                transformViewDimension(meta.deviceDimensions.height, popUpMargin.bottom.toDouble())
        }
        popUpScroller.layoutParams = popUpScrollerParams

        popUpScroller.isVerticalScrollBarEnabled = true
        popUpScroller.isHorizontalScrollBarEnabled = false
        // A generated id lets the close button be positioned against the scroller with ALIGN_TOP,
        // ALIGN_LEFT and ALIGN_RIGHT rules.
        popUpScroller.id = View.generateViewId()

        val popUpContainer = RelativeLayout(context)
        // Set before createContainer, so that when it reaches this container it picks
        // RelativeLayout params and skips margins and styling.
        popUpId = popUpContainerModel.id

        val popUpContainerMaxWidth = primaryContainerExcludeDimen.width
        val popUpContainerMaxHeight = primaryContainerExcludeDimen.height
        val popUpStyle = containerStyle as ContainerStyle
        val strokeWidthPx = with(popUpStyle) {
            if (background != null && border != null) {
                (border.width * densityScale).toInt()
            } else {
                0
            }
        }

        // Exclude size for the pop-up content: the root's double stroke plus the pop-up's double
        // stroke. E.g. a root value of 12px and a pop-up border of 1dp at density 3.0 (6px) give
        // 18px for both width and height; the constructor values are overwritten on the next two
        // lines.
        val popUpStartMargin = strokeWidthPx * 2
        val excludeStyleDimension = ViewDimension(popUpStartMargin, popUpStartMargin)
        excludeStyleDimension.width = popUpContainerMaxWidth + popUpStartMargin
        excludeStyleDimension.height = popUpContainerMaxHeight + popUpStartMargin
        val containerUi = createContainer(
            container = popUpContainerModel,
            view = inAppLayout,
            containerDimension = excludeStyleDimension
        )

        popUpContainer.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // Pop-up padding is set before styleContainer, which adds the border stroke on top of the
        // current padding.
        val popUpContainerPadding =
            transformPadding(popUpStyle.padding, meta.deviceDimensions)
        popUpContainer.setPadding(
            popUpContainerPadding.left,
            popUpContainerPadding.top,
            popUpContainerPadding.right,
            popUpContainerPadding.bottom
        )

        val popUpViewDimension =
            getViewDimensionsFromPercentage(meta.deviceDimensions, containerStyle)

        containerUi.measure(0, 0)
        val finalWidth = containerUi.measuredWidth
        val finalHeight = containerUi.measuredHeight

        // The pop-up keeps the style's percentage width but takes its content's measured height,
        // so a background image is scaled to the real content height.
        val updatedViewDimension = ViewDimension(popUpViewDimension.width, finalHeight)
        sdkInstance.logger.log { "$tag createPopUp() : Pop up view Dimensions: $updatedViewDimension" }
        // The root's exclude dimension is passed here rather than excludeStyleDimension. With
        // isInAppContainer false, a background image loses that amount in both width and height.
        styleContainer(
            containerView = popUpContainer,
            style = popUpStyle,
            dimen = updatedViewDimension,
            isInAppContainer = false,
            excludeStyleDimension = primaryContainerExcludeDimen
        )

        popUpContainer.addView(containerUi)

        val alignment = payload.alignment
        sdkInstance.logger.log { "alignContainer() : $alignment" }
        val scrollerParams = popUpScroller.layoutParams as RelativeLayout.LayoutParams
        // Positions the scroller inside the root; an alignment outside the five listed throws
        // NoWhenBranchMatchedException.
        when (alignment) {
            TemplateAlignment.CENTER -> {
                scrollerParams.addRule(RelativeLayout.CENTER_VERTICAL)
                scrollerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }

            TemplateAlignment.TOP_LEFT -> {
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }

            TemplateAlignment.TOP_RIGHT -> {
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            TemplateAlignment.BOTTOM_LEFT -> {
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }

            TemplateAlignment.BOTTOM_RIGHT -> {
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                scrollerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        popUpScroller.layoutParams = scrollerParams
        sdkInstance.logger.log { "$tag createPopUp() : completed" }
        popUpScroller.addView(popUpContainer)
        inAppLayout.addView(popUpScroller)

        // The close button is the root's first WIDGET child, and a root without one throws
        // IllegalStateException. If that widget is not a CLOSE_BUTTON, the call ends with the
        // IllegalStateException in the final else.
        val closeWidget: InAppWidget =
            (
                widgets.firstOrNull { it.type == WidgetType.WIDGET }
                    ?: throw IllegalStateException("Unexpected Widget type")
                ).inAppWidget as InAppWidget
        val closeWidgetStyle = closeWidget.component.style

        if (closeWidget.viewType == ViewType.CLOSE_BUTTON) {
            // The root height becomes the larger of the style's percentage height and the measured
            // height of what has been added so far, the scroller and pop-up; the width stays the
            // percentage value.
            val containerViewDimension =
                getViewDimensionsFromPercentage(meta.deviceDimensions, style)
            sdkInstance.logger.log { "$tag createPrimaryContainer() : Campaign Dimension: $containerViewDimension" }

            inAppLayout.measure(0, 0)
            val computedDimen =
                ViewDimension(inAppLayout.measuredWidth, inAppLayout.measuredHeight)
            sdkInstance.logger.log { "$tag createPrimaryContainer() : Computed Dimension: $computedDimen" }

            containerViewDimension.height =
                max(containerViewDimension.height.toDouble(), computedDimen.height.toDouble())
                    .toInt()

            // A hidden close button is neither built nor added, but the root is still laid out and
            // styled below.
            if (closeWidgetStyle.display) {
                val button: View =
                    widgetBuilder.build(
                        closeWidget,
                        container.orientation,
                        inAppLayout,
                        ViewDimension(0, 0),
                        inAppView,
                        ::updateStartFocusView
                    )

                val closeButtonStyle = closeWidgetStyle as CloseStyle
                sdkInstance.logger.log { "$tag alignCloseButton() : " }
                // The cast assumes WidgetBuilder gave the close button RelativeLayout params.
                val params = button.layoutParams as RelativeLayout.LayoutParams

                // On pop-ups the close button sits 24dp outside the pop-up's edge.
                when (closeButtonStyle.position) {
                    ClosePosition.LEFT -> {
                        if (payload.templateType == "POP_UP") {
                            params.addRule(RelativeLayout.ALIGN_TOP, popUpScroller.id)
                            params.addRule(RelativeLayout.ALIGN_LEFT, popUpScroller.id)

                            // Worked example at density 2.0: the offset is 48px, so a style left
                            // margin converting to 10px with no prior margin gives 10 - 48 + 0 =
                            // -38px, pulling the button outward past the scroller's left edge.
                            val marginOffsetInPx = 24.0f * densityScale
                            params.leftMargin =
                                (
                                    transformViewDimension(
                                        meta.deviceDimensions.width,
                                        closeButtonStyle.margin.left.toDouble()
                                    ) - marginOffsetInPx + params.leftMargin
                                    ).toInt()
                        } else {
                            // Other templates pin the button to the root's own left edge, with no
                            // offset.
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        }
                    }

                    ClosePosition.RIGHT -> {
                        if (payload.templateType == "POP_UP") {
                            // Mirror of the left case: the right margin is reduced by the same
                            // offset, and the button is aligned to the scroller's top and right
                            // edges.
                            val marginOffsetInPx = 24.0f * densityScale
                            params.rightMargin =
                                (
                                    transformViewDimension(
                                        meta.deviceDimensions.width,
                                        closeButtonStyle.margin.right.toDouble()
                                    ) - marginOffsetInPx + params.rightMargin
                                    ).toInt()
                            params.addRule(RelativeLayout.ALIGN_TOP, popUpScroller.id)
                            params.addRule(RelativeLayout.ALIGN_RIGHT, popUpScroller.id)
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                if (payload.templateType == "POP_UP") {
                    // Pop-ups also raise the button by the offset, e.g. 48px at density 2.0;
                    // because the button is top-aligned with the scroller, its top ends up above
                    // the scroller's edge.
                    params.topMargin -= (24.0f * densityScale).toInt()
                }

                button.layoutParams = params

                sdkInstance.logger.log {
                    "$tag alignCloseButton() : alignment completed."
                }
                inAppLayout.addView(button)
            }
            sdkInstance.logger.log { "$tag setPrimaryContainerDimensions() : will set dimensions" }

            // Root margins. For POP_UP and FULL_SCREEN the top margin grows by the status bar
            // height while the bar is visible, so the in-app starts below it; this value is used
            // only in the non-nudge branch.
            var margin = transformMargin(meta.deviceDimensions, style.margin)

            if (payload.templateType == "POP_UP" || payload.templateType == "FULL_SCREEN") {
                val statusBarHeight =
                    if (isStatusBarVisible()) {
                        meta.statusBarHeight
                    } else {
                        0
                    }
                sdkInstance.logger.log {
                    "$tag styleLayout() : Status bar height $statusBarHeight"
                }
                margin = Spacing(margin.left, margin.right, margin.top + statusBarHeight, margin.bottom)
            }

            // Nudges take FrameLayout params driven by the nudge builder's position; if
            // nudgeBuilder is null, no layout params are set on the root here.
            if (payload.templateType == "NON_INTRUSIVE") {
                val builder = nudgeBuilder
                if (builder != null) {
                    val builderMeta = builder.meta
                    val builderSdkInstance = builderMeta.sdkInstance
                    val builderPayload = builderMeta.payload
                    val viewCreationMeta = builderMeta.viewCreationMeta
                    builderSdkInstance.logger.log { "styleLayout() : will style nudge layout" }
                    val displaySize = style.displaySize
                    // Full-screen nudges take their size from getFullScreenViewDimension and match
                    // the parent's height, while other sizes keep the computed width and wrap
                    // their height. containerViewDimension is updated as well, so styleContainer
                    // below sees the full-screen size.
                    val nudgeParams = when (displaySize) {
                        DisplaySize.FULLSCREEN -> {
                            val fullScreenViewDimension =
                                getFullScreenViewDimension(viewCreationMeta, style)
                            builderSdkInstance.logger.log {
                                "styleLayout() : full screen dimension: $fullScreenViewDimension"
                            }
                            containerViewDimension.width = fullScreenViewDimension.width
                            containerViewDimension.height = fullScreenViewDimension.height
                            FrameLayout.LayoutParams(
                                containerViewDimension.width,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }

                        else -> FrameLayout.LayoutParams(
                            containerViewDimension.width,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                    // The builder adapts the style margins to the payload position, and gravity is
                    // then set from that same position.
                    val nudgeMargin =
                        builder.transformMarginForInAppPosition(style.margin, builderPayload.position)
                    setLayoutGravity(builderSdkInstance, nudgeParams, builderPayload.position)
                    val statusBarHeight =
                        if (isStatusBarVisible()) {
                            viewCreationMeta.statusBarHeight
                        } else {
                            0
                        }
                    // FULLSCREEN adds TOP to the gravity and, like MINIMISED, moves the top margin
                    // below a visible status bar; other sizes use the adapted margins unchanged.
                    when (displaySize) {
                        DisplaySize.FULLSCREEN -> {
                            nudgeParams.gravity = nudgeParams.gravity or Gravity.TOP
                            nudgeParams.setMargins(
                                nudgeMargin.left,
                                nudgeMargin.top + statusBarHeight,
                                nudgeMargin.right,
                                nudgeMargin.bottom
                            )
                        }

                        DisplaySize.MINIMISED -> nudgeParams.setMargins(
                            nudgeMargin.left,
                            nudgeMargin.top + statusBarHeight,
                            nudgeMargin.right,
                            nudgeMargin.bottom
                        )

                        else -> nudgeParams.setMargins(
                            nudgeMargin.left,
                            nudgeMargin.top,
                            nudgeMargin.right,
                            nudgeMargin.bottom
                        )
                    }
                    inAppLayout.layoutParams = nudgeParams
                    builderSdkInstance.logger.log { "styleLayout() : completed" }
                }
            } else {
                // Other templates take the computed width, fill the parent's height and use the
                // status-bar-adjusted margins.
                val param = RelativeLayout.LayoutParams(containerViewDimension.width, RelativeLayout.LayoutParams.MATCH_PARENT)
                param.setMargins(margin.left, margin.top, margin.right, margin.bottom)
                inAppLayout.layoutParams = param
            }
            // Padding is set before styleContainer, which adds the border stroke to it.
            val padding = transformPadding(style.padding, meta.deviceDimensions)
            inAppLayout.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )

            sdkInstance.logger.log {
                "$tag setPrimaryContainerDimensions() : completed"
            }
            styleContainer(
                containerView = inAppLayout,
                style = style,
                dimen = containerViewDimension,
                isInAppContainer = true,
                excludeStyleDimension = primaryContainerExcludeDimen
            )

            // Clips drawing to the view's outline, which by default follows the background
            // drawable.
            inAppLayout.clipToOutline = true
            // Schedules the layout for drag operations.
            val movableNudgeLayout = inAppLayout as? MovableNudgeLayout
            movableNudgeLayout?.scheduleDragSetup(meta, context)
            sdkInstance.logger.log { "$tag createPrimaryContainer() : creation completed." }

            return inAppLayout
        } else {
            throw IllegalStateException("Unexpected Widget type. Expected widget type is close button.")
        }
    }

    /**
     * Setup the styling for the incoming container.
     * Different styles are applied based on a container's position in the hierarchy.
     *
     * @param containerView The Android view component for the container layout.
     * @param style The container style to be applied.
     * @param dimen The current dimensions of the containerView.
     * @param isInAppContainer Whether the container is the in-app's root view.
     * @param excludeStyleDimension Dimensions to be excluded when calculating view size.
     */
    fun styleContainer(
        containerView: RelativeLayout,
        style: ContainerStyle,
        dimen: ViewDimension,
        isInAppContainer: Boolean,
        excludeStyleDimension: ViewDimension
    ) {
        val context = this.context
        sdkInstance.logger.log { "$tag styleContainer() : will style container" }
        val background = style.background
        val border = style.border
        // Nothing is applied when background is null, border included. With background content, an
        // image or GIF view is layered under the children; otherwise a GradientDrawable receives
        // the color and the border.
        if (background != null) {
            val backgroundContent = background.content
            if (backgroundContent != null) {
                sdkInstance.logger.log { "$tag styleContainer() : background has content." }
                // Image and GIF backgrounds need the classes checked by verifyClassOnPath; without
                // them an IllegalStateException ends the view build.
                if (!CoreUtils.verifyClassOnPath(CoreUtils.USED_GLIDE_CLASSES)) {
                    throw IllegalStateException("Library support not found: Image and gif require Glide library.")
                }
                val backgroundView = ImageView(context)
                val primaryContainerStyle = getPrimaryContainerStyle(payload)
                val campaignId = payload.campaignId
                val backgroundViewParams: RelativeLayout.LayoutParams
                // When the campaign's primary container has a display size, the image fills its
                // parent. For a ResizeableNudgeBuilder it starts hidden while MINIMISED, and a
                // DisplaySizeChangeListener holding the builder and this view is registered so
                // that size changes can reach it.
                if (primaryContainerStyle.displaySize != null) {
                    backgroundViewParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    val builder = nudgeBuilder
                    if (builder is ResizeableNudgeBuilder) {
                        val builderSdkInstance = (builder.meta).sdkInstance
                        builderSdkInstance.logger.log { "styleResizeableView() : will style view" }
                        if (style.displaySize == DisplaySize.MINIMISED) {
                            backgroundView.visibility = View.GONE
                        }
                        builder.onInAppDisplaySizeChangeListener = DisplaySizeChangeListener(builder, backgroundView)
                        builderSdkInstance.logger.log { "styleResizeableView() : completed" }
                    } else {
                        sdkInstance.logger.log(LogLevel.ERROR) { "$tag getBackgroundViewSize() : error styling resizeable nudge." }
                    }
                } else {
                    // Without a display size, the image is sized from dimen minus the exclude
                    // size, and the height is reduced only for non-root containers. E.g. dimen
                    // 600x800 with exclude 18x18 gives 582x782 for the pop-up and 582x800 for the
                    // root.
                    val finalHeight =
                        if (!isInAppContainer) dimen.height - excludeStyleDimension.height else dimen.height
                    backgroundViewParams = RelativeLayout.LayoutParams(
                        dimen.width - excludeStyleDimension.width,
                        finalHeight
                    )
                }
                backgroundView.layoutParams = backgroundViewParams
                backgroundView.scaleType = ImageView.ScaleType.FIT_XY

                val backgroundUrl = background.content
                // Content for which isGif is true is fetched as a file by InAppFileManager; a null
                // or missing file throws ImageNotFoundException.
                if (backgroundUrl!!.isGif()) {
                    val gifBytes = InAppFileManager(context, sdkInstance).getGifFromUrl(
                        backgroundContent,
                        campaignId
                    )
                    if (gifBytes == null || !gifBytes.exists()) throw ImageNotFoundException("Gif Download failure")
                    loadImage(
                        densityScale, context, backgroundView,
                        sdkInstance, border, gifBytes, true
                    )
                } else {
                    // Static images are downloaded, and a null result throws
                    // ImageNotFoundException. The bitmap is then scaled to the full dimen size,
                    // not reduced by the exclude size, and createScaledBitmap requires both sides
                    // to be positive.
                    val downloadedImage =
                        InAppFileManager(context, sdkInstance).getImageFromUrl(
                            context,
                            backgroundContent,
                            campaignId
                        ) ?: throw ImageNotFoundException("Image Download failure")
                    val resized = Bitmap.createScaledBitmap(
                        downloadedImage,
                        dimen.width,
                        dimen.height,
                        true
                    )
                    loadImage(densityScale, context, backgroundView, sdkInstance, border, resized, false)
                }
                // Index 0 places the image behind every child already added.
                containerView.addView(backgroundView, 0)
            } else {
                val cardView = GradientDrawable()
                if (background.color != null) {
                    cardView.setColor(background.color.getColor())
                }
                border?.getBorder(cardView, densityScale)
                containerView.applyBackgroundToView(cardView)
            }
            // The border stroke is added on top of whatever padding the caller set, which is why
            // callers set padding first; e.g. a 1dp border at density 3.0 adds 3px on each side.
            val strokeWidthPx = if (border != null) (border.width * densityScale).toInt() else 0
            if (strokeWidthPx != 0) {
                containerView.setPadding(
                    containerView.paddingLeft + strokeWidthPx,
                    containerView.paddingTop + strokeWidthPx,
                    containerView.paddingRight + strokeWidthPx,
                    containerView.paddingBottom + strokeWidthPx
                )
            }
        }
    }

    /**
     * Keeps only the first view reported; it is passed as a callback to every WidgetBuilder.build
     * call.
     */
    private fun updateStartFocusView(view: View) {
        if (startFocusView == null) {
            startFocusView = view
        }
    }
}
