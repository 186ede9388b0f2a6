/*
 * Adds fullscreen and minimise controls to a resizable in-app nudge and animates the switch
 * between the two display sizes. attachDisplaySizeControllers builds two icon buttons with
 * getControllerButton. A click on either button builds an AnimatorSet with getResizeValueAnimator
 * and starts it; when the animation ends, the buttons swap visibility, the end hooks run and the
 * media view is re-centred. When movableResizeHost finds a MovableNudgeLayout around the primary
 * container, the animator drives that host's resizeSession between a from rect and a to rect
 * instead of the container's layout params. The host fields set during an expand
 * (minimizedStateBeforeExpand, hadDragPositionBeforeExpand) are read back by the following
 * collapse, so expand and collapse depend on running in turn. The two extension functions at the
 * end push the resize-in-progress flag and the current display size to that host, and further
 * helpers toggle the audio buttons and fade a media controller in and out.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.setPadding
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.jalsanor.android.messages.R
import com.moengage.inapp.internal.getUnspecifiedViewDimension
import com.moengage.inapp.internal.engine.isNavigationBarVisible
import com.moengage.inapp.internal.engine.isStatusBarVisible
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.movablenudges.MovableNudgeLayout
import com.moengage.inapp.internal.engine.movablenudges.movableResizeHost
import com.moengage.inapp.internal.engine.movablenudges.resolveBarInsets
import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRect
import com.moengage.inapp.internal.engine.movablenudges.utils.PayloadMinimizedRectInput
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.Logger as PlatformLogger

/**
 * Base for nudge builders whose media can switch between DisplaySize.MINIMISED and
 * DisplaySize.FULLSCREEN. Subclasses can override onDisplaySizeChangeStart, onDisplaySizeChangeEnd
 * and syncMediaLayoutOnDisplaySizeEnd to react to each switch.
 */
internal abstract class ResizeableNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
) : NudgeBuilder(
    widgetBuilderMeta,
) {

    /**
     * The click handlers in this class assign it right after starting the animator, so during an
     * animation it already holds the target size. A cancelled animation does not roll it back.
     */
    internal lateinit var currentDisplaySize: DisplaySize

    /**
     * When set, onDisplaySizeChangeStart and onDisplaySizeChangeEnd show or hide its
     * controllerView and log through its builder's logger.
     */
    var onInAppDisplaySizeChangeListener: DisplaySizeChangeListener? = null

    override val tag: String = "InApp_11.2.0_ResizeableNudgeBuilder"

    /**
     * Both buttons take the same bottom-end slot in controllerContainer and only one is visible at
     * a time. The initial displaySize picks which one, and each finished animation swaps them. A
     * click records the new size and syncs the host as soon as the animator starts, while the
     * layout is only finalised in onAnimationEnd. A cancelled animation only clears the
     * in-progress flag.
     */
    @Suppress("LongMethod", "LongParameterList", "UNCHECKED_CAST")
    fun attachDisplaySizeControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View,
    ) {
        val widgetBuilderMeta = meta
        val sdkInstance = widgetBuilderMeta.sdkInstance
        sdkInstance.logger.log { "$tag attachDisplaySizeControllers() : " }

        // getControllerButton throws IllegalStateException when the icon cannot be drawn into a
        // bitmap, which aborts attaching both controls.
        val maximiseButton = getControllerButton(Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_fullscreen)
        val payload = widgetBuilderMeta.payload
        // The description is looked up by image type; when the payload has no entry, the button's
        // contentDescription stays null.
        maximiseButton.contentDescription =
            payload.staticImagesAccessibilityData[InAppStaticImageType.MAXIMIZE]?.contentDescription

        val minimiseButton = getControllerButton(Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_minimise)
        minimiseButton.contentDescription =
            payload.staticImagesAccessibilityData[InAppStaticImageType.MINIMIZE]?.contentDescription

        maximiseButton.setOnClickListener {
            // Marks the movable host, if there is one, as resizing before getResizeValueAnimator
            // repositions it. Both onAnimationEnd and onAnimationCancel clear the flag again.
            primaryContainer.setMovableResizeInProgress(true)

            val newDisplaySize = DisplaySize.FULLSCREEN

            val valueAnimator =
                getResizeValueAnimator(
                    primaryContainer,
                    mediaContainer,
                    mediaDimension,
                    newDisplaySize,
                    mediaView,
                )

            valueAnimator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // The size being left is passed, so expanding from MINIMISED makes the
                        // listener's controllerView visible. The minimise handler passes
                        // FULLSCREEN, which hides it.
                        onDisplaySizeChangeStart(DisplaySize.MINIMISED)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        val movableHost = movableResizeHost(primaryContainer) as MovableNudgeLayout?
                        if (movableHost != null) {
                            val session = movableHost.resizeSession
                            // The expand branch of getResizeValueAnimator sets isFixedTarget to
                            // true, so after an expand this applies the fixed rect at the
                            // session's target.
                            if (session.isFixedTarget) {
                                session.applyFixedRect(session.to)
                            } else {
                                session.applyWrappingRect(session.to)
                            }
                            movableHost.sdkInstance.logger.log { "finished setting movable resize" }
                        } else {
                            // Without a movable host, the container keeps its horizontal gravity
                            // bits, gains TOP and is stretched to MATCH_PARENT. This replaces the
                            // last pixel height the animator interpolated toward the full-screen
                            // size.
                            val layoutParams = primaryContainer.layoutParams as LayoutParams
                            layoutParams.gravity = layoutParams.gravity or Gravity.TOP
                            layoutParams.height = LayoutParams.MATCH_PARENT
                            primaryContainer.layoutParams = layoutParams
                        }

                        // The media container's parent also ends at MATCH_PARENT height instead of
                        // the last interpolated pixel value.
                        val parent = mediaContainer.parent as View
                        parent.layoutParams =
                            (parent.layoutParams).also {
                                it.height = LayoutParams.MATCH_PARENT
                            }
                        maximiseButton.visibility = View.GONE
                        minimiseButton.visibility = View.VISIBLE

                        // Detaches this one-shot listener from the animator it was added to.
                        valueAnimator.removeListener(this)

                        // onDisplaySizeChangeEnd runs while the host is still flagged as resizing,
                        // and syncMediaLayoutOnDisplaySizeEnd runs after the flag is cleared.
                        onDisplaySizeChangeEnd(newDisplaySize)
                        primaryContainer.syncMovableDisplaySize(newDisplaySize)
                        primaryContainer.setMovableResizeInProgress(false)
                        syncMediaLayoutOnDisplaySizeEnd(primaryContainer, mediaContainer, mediaView, mediaDimension)
                        (mediaView.layoutParams as LayoutParams).also {
                            // Set after the subclass hook, so the media view always ends centred
                            // in its frame whatever that hook changed.
                            it.gravity = Gravity.CENTER
                            mediaView.layoutParams = it
                        }
                    }

                    // The buttons, currentDisplaySize and the host's display size keep the values
                    // set at click time; only the in-progress flag is reset.
                    override fun onAnimationCancel(animator: Animator) {
                        valueAnimator.removeListener(this)
                        primaryContainer.setMovableResizeInProgress(false)
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                },
            )
            // Starting the animator comes first; currentDisplaySize and the host sync follow at
            // once, before any frame has been drawn.
            valueAnimator.start()
            currentDisplaySize = newDisplaySize
            primaryContainer.syncMovableDisplaySize(newDisplaySize)
        }
        controllerContainer.addView(maximiseButton)

        minimiseButton.setOnClickListener {
            primaryContainer.setMovableResizeInProgress(true)

            val newDisplaySize = DisplaySize.MINIMISED
            val valueAnimator =
                getResizeValueAnimator(
                    primaryContainer,
                    mediaContainer,
                    mediaDimension,
                    newDisplaySize,
                    mediaView,
                )

            valueAnimator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // A movable host is placed through its resize session, so only a plain
                        // container has its gravity reset to the payload position before it
                        // collapses.
                        if (movableResizeHost(primaryContainer) == null) {
                            setLayoutGravity(
                                sdkInstance,
                                primaryContainer.layoutParams as LayoutParams,
                                payload.position,
                            )
                        }
                        onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        val movableHost = movableResizeHost(primaryContainer) as MovableNudgeLayout?
                        if (movableHost != null) {
                            // The width to settle at comes from the rect saved before the expand.
                            // When that is missing it comes from the landing rect computed by
                            // getResizeValueAnimator, and otherwise from the host's current rect.
                            val preservedRect =
                                movableHost.minimizedStateBeforeExpand
                                    ?: movableHost.collapseLandingToRect
                                    ?: movableHost.readCurrentNudgeRect()
                            val settledWidth = preservedRect.width
                            val session = movableHost.resizeSession
                            if (session.isFixedTarget) {
                                session.applyFixedRect(session.to)
                            } else {
                                session.applyWrappingRect(session.to)
                            }
                            if (movableHost.hadDragPositionBeforeExpand) {
                                // Restore the drag position held before expanding.
                                val layoutParams = movableHost.layoutParams as LayoutParams
                                // Gravity and margins are cleared so that only the host's x and y
                                // place it, as they did before the expand.
                                layoutParams.gravity = Gravity.NO_GRAVITY
                                layoutParams.setMargins(0, 0, 0, 0)
                                layoutParams.width = settledWidth
                                layoutParams.height = preservedRect.height
                                movableHost.layoutParams = layoutParams
                                movableHost.dragPositioningActive = true
                                // The relayout runs first, so the safe-area bounds are computed
                                // against the host's new width and height.
                                movableHost.reLayoutParentSync()
                                val bounds = movableHost.computeSafeAreaBounds()
                                movableHost.cachedSafeAreaBounds = bounds
                                // Clamping keeps the restored position inside the safe area. For
                                // example, a saved x of 900 with bounds 16..700 lands at 700.
                                movableHost.x = preservedRect.x.coerceIn(bounds.minX, bounds.maxX)
                                movableHost.y = preservedRect.y.coerceIn(bounds.minY, bounds.maxY)
                            } else {
                                // The host was not drag-positioned before the expand. It goes back
                                // to the gravity and margins stored by getResizeValueAnimator,
                                // with wrap-content height, and x and y are set to 0f.
                                val savedLanding = movableHost.payloadLandingInput
                                val layoutParams = movableHost.layoutParams as LayoutParams
                                // With no stored landing input, the host keeps whatever gravity
                                // and margins its params already hold.
                                if (savedLanding != null) {
                                    layoutParams.gravity = savedLanding.gravity
                                    layoutParams.setMargins(
                                        savedLanding.marginLeft,
                                        savedLanding.marginTop,
                                        savedLanding.marginRight,
                                        savedLanding.marginBottom,
                                    )
                                }
                                layoutParams.width = settledWidth
                                layoutParams.height = LayoutParams.WRAP_CONTENT
                                movableHost.layoutParams = layoutParams
                                movableHost.x = 0f
                                movableHost.y = 0f
                                movableHost.dragPositioningActive = false
                                movableHost.reLayoutParentSync()
                            }
                            movableHost.sdkInstance.logger.log { "finished setting movable resize" }
                            // Clearing the snapshot matters: a null minimizedStateBeforeExpand is
                            // what makes the next collapse measure its height again instead of
                            // reusing a saved rect.
                            movableHost.minimizedStateBeforeExpand = null
                            movableHost.payloadLandingInput = null
                            movableHost.collapseLandingToRect = null
                            movableHost.hadDragPositionBeforeExpand = false
                            movableHost.cachedSafeAreaBounds = null
                        }

                        minimiseButton.visibility = View.GONE
                        maximiseButton.visibility = View.VISIBLE

                        valueAnimator.removeListener(this)

                        onDisplaySizeChangeEnd(newDisplaySize)
                        primaryContainer.syncMovableDisplaySize(newDisplaySize)
                        primaryContainer.setMovableResizeInProgress(false)
                        syncMediaLayoutOnDisplaySizeEnd(
                            primaryContainer,
                            mediaContainer,
                            mediaView,
                            mediaDimension,
                        )
                        (mediaView.layoutParams as LayoutParams).also {
                            it.gravity = Gravity.CENTER
                            mediaView.layoutParams = it
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        valueAnimator.removeListener(this)
                        primaryContainer.setMovableResizeInProgress(false)
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                },
            )
            valueAnimator.start()
            currentDisplaySize = newDisplaySize
            primaryContainer.syncMovableDisplaySize(newDisplaySize)
        }
        controllerContainer.addView(minimiseButton)

        if (displaySize == DisplaySize.MINIMISED) {
            minimiseButton.visibility = View.GONE
            maximiseButton.visibility = View.VISIBLE
        } else {
            minimiseButton.visibility = View.VISIBLE
            maximiseButton.visibility = View.GONE
        }
        sdkInstance.logger.log { "$tag attachDisplaySizeControllers() : display size $displaySize" }
        primaryContainer.syncMovableDisplaySize(displaySize)
    }

    /**
     * Takes the size being left. The listener's controllerView is shown when leaving MINIMISED and
     * hidden when leaving FULLSCREEN. The controllerView has to be an ImageView, otherwise the
     * cast throws ClassCastException.
     */
    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.let {
            val builder = it.builder
            builder.meta.sdkInstance.logger.log {
                "${builder.tag} onDisplaySizeChangeStart: Setting display size to $displaySize"
            }
            val controllerView = it.controllerView as ImageView
            if (displaySize == DisplaySize.MINIMISED) {
                controllerView.visibility = View.VISIBLE
            } else {
                controllerView.visibility = View.GONE
            }
        }
    }

    /**
     * Called after each completed resize, once the host's in-progress flag is cleared and before
     * the media view is re-centred.
     */
    open fun syncMediaLayoutOnDisplaySizeEnd(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaView: View,
        mediaDimension: ViewDimension,
    ) {
        // NO-OP
    }

    /**
     * Hides the controller only after reaching MINIMISED. After reaching FULLSCREEN, the
     * visibility set at the start is left as it is.
     */
    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.let {
            val builder = it.builder
            builder.meta.sdkInstance.logger.log {
                "${builder.tag} onDisplaySizeChangeEnd: Setting display size to $displaySize"
            }
            if (displaySize == DisplaySize.MINIMISED) {
                val controllerView = it.controllerView as ImageView
                controllerView.visibility = View.GONE
            }
        }
    }

    @Suppress("LongMethod")
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        mediaView: View,
    ): AnimatorSet {
        val widgetBuilderMeta = meta
        val viewCreationMeta = widgetBuilderMeta.viewCreationMeta
        val sdkInstance = widgetBuilderMeta.sdkInstance
        val logger = sdkInstance.logger
        logger.log { "$tag getResizeValueAnimator() : NewDisplaySize = $displaySize" }

        val payload = widgetBuilderMeta.payload
        val primaryLayoutContainer = payload.primaryContainer

        // The values are the raw layout params, so they can be MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) rather than pixels.
        val initialViewDimensions =
            ViewDimension(
                primaryContainerLayout.layoutParams.width,
                primaryContainerLayout.layoutParams.height,
            )

        // If height was unspecified in layout params then we will get height as -2 therefore we set it manually
        if (initialViewDimensions.height == LayoutParams.WRAP_CONTENT) {
            // Updating the initial height if it was -2
            initialViewDimensions.height =
                getUnspecifiedViewDimension(primaryContainerLayout).height
        }
        logger.log { "$tag getResizeValueAnimator(): initial view dimension=$initialViewDimensions" }

        val style = primaryLayoutContainer.style
        val inAppFullScreenDimensions = getFullScreenViewDimension(viewCreationMeta, style)

        val movableHostForNav = movableResizeHost(primaryContainerLayout)
        // For a movable host with a visible navigation bar, the full-screen height leaves out the
        // bar. For example, 2000 - 130 = 1870; coerceAtLeast(1) keeps the result positive.
        if (movableHostForNav != null && isNavigationBarVisible()) {
            inAppFullScreenDimensions.height = (inAppFullScreenDimensions.height - viewCreationMeta.navigationBarHeight)
                .coerceAtLeast(1)
        }

        // Calculate fullscreen media player dimensions here.
        val inAppVideoFullScreenDimensions =
            ViewDimension(
                inAppFullScreenDimensions.width,
                inAppFullScreenDimensions.height,
            )
        // update video height as per the above updated width
        inAppVideoFullScreenDimensions.height =
            (mediaDimension.height * inAppVideoFullScreenDimensions.width) / mediaDimension.width

        // The media height scales with the full-screen width in integer arithmetic. For example,
        // media of width 1920 and height 1080 at a width of 1080 gives 1080*1080/1920 = 607.
        // mediaDimension.width must be non-zero for that division.
        logger.log { "$tag getResizeValueAnimator(): fullscreen video dimension=$inAppVideoFullScreenDimensions" }

        // Minimised media size starts from the style's percentage of the device dimensions.
        val inAppVideoMinimisedDimensions = getViewDimensionsFromPercentage(viewCreationMeta.deviceDimensions, style)
        logger.log { "$tag getResizeValueAnimator(): minimised video dimension=$inAppVideoMinimisedDimensions" }

        // Update the minimised height keeping the aspect ratio of the media the same.
        val updatedHeight =
            (mediaDimension.height * inAppVideoMinimisedDimensions.width) / mediaDimension.width
        // Only the height is replaced, to keep the media's aspect ratio. For example, a width of
        // 720 with 1920x1080 media gives 1080*720/1920 = 405.
        inAppVideoMinimisedDimensions.height = updatedHeight
        logger.log { "$tag getResizeValueAnimator(): minimised media dimension with updated height=$inAppVideoMinimisedDimensions" }

        // setting the final dimension of view according to the given display size
        val targetViewDimensions =
            if (displaySize == DisplaySize.FULLSCREEN) {
                // FULLSCREEN targets the full-screen size; MINIMISED takes the style percentages
                // again through a separate call.
                inAppFullScreenDimensions
            } else {
                getViewDimensionsFromPercentage(viewCreationMeta.deviceDimensions, style)
            }

        logger.log { "$tag getResizeValueAnimator(): target view dimension=$targetViewDimensions" }

        if (movableHostForNav != null) {
            // Collapse for a movable host: it works out where the minimised nudge should land and
            // how tall it will be, then loads that rect into the resize session.
            if (displaySize == DisplaySize.MINIMISED) {
                val movableLayout = movableHostForNav as MovableNudgeLayout
                var measuredHeight: Int
                // A snapshot from the previous expand will become the target rect, so no
                // measurement is taken and the height stays 0.
                if (movableLayout.minimizedStateBeforeExpand != null) {
                    measuredHeight = 0
                } else {
                    // Measure the minimised wrap-content height, then restore the current layout params.
                    val screenWidthExpand = targetViewDimensions.width
                    val parentLayout = mediaContainer.parent as View
                    val parentParent = primaryContainerLayout.parent as? ViewGroup
                    val savedRootWidth = primaryContainerLayout.layoutParams.width
                    val savedRootHeight = primaryContainerLayout.layoutParams.height
                    val savedParentWidth = parentLayout.layoutParams.width
                    val savedParentHeight = parentLayout.layoutParams.height
                    val savedMediaContainerWidth = mediaContainer.layoutParams.width
                    val savedMediaContainerHeight = mediaContainer.layoutParams.height
                    val mediaMeasureLp = mediaView.layoutParams as FrameLayout.LayoutParams
                    val savedMediaWidth = mediaMeasureLp.width
                    val savedMediaHeight = mediaMeasureLp.height

                    // Temporarily applies the minimised sizes to every layer, so a single
                    // measure() reports the collapsed wrap-content height before any animation
                    // frame.
                    mediaMeasureLp.width = inAppVideoMinimisedDimensions.width
                    mediaMeasureLp.height = inAppVideoMinimisedDimensions.height
                    mediaView.layoutParams = mediaMeasureLp
                    mediaContainer.layoutParams.width = inAppVideoMinimisedDimensions.width
                    mediaContainer.layoutParams.height = inAppVideoMinimisedDimensions.height
                    parentLayout.layoutParams.width = screenWidthExpand
                    parentLayout.layoutParams.height = LayoutParams.WRAP_CONTENT
                    primaryContainerLayout.layoutParams.width = screenWidthExpand
                    primaryContainerLayout.layoutParams.height = LayoutParams.WRAP_CONTENT
                    // Exact width with unbounded height makes measuredHeight the height the
                    // content needs at the minimised width. A result below 1 is raised to 1.
                    primaryContainerLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(screenWidthExpand, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                    measuredHeight = primaryContainerLayout.measuredHeight
                    if (measuredHeight < 1) measuredHeight = 1

                    // Every saved param is put back, so the on-screen size stays the same until
                    // the animator runs. The container's parent is asked to lay out again to pick
                    // up the in-place changes.
                    mediaMeasureLp.width = savedMediaWidth
                    mediaMeasureLp.height = savedMediaHeight
                    mediaView.layoutParams = mediaMeasureLp
                    mediaContainer.layoutParams.width = savedMediaContainerWidth
                    mediaContainer.layoutParams.height = savedMediaContainerHeight
                    parentLayout.layoutParams.width = savedParentWidth
                    parentLayout.layoutParams.height = savedParentHeight
                    primaryContainerLayout.layoutParams.width = savedRootWidth
                    primaryContainerLayout.layoutParams.height = savedRootHeight
                    parentParent?.requestLayout()

                    val measuredMinimisedHeight = measuredHeight
                    logger.log {
                        "$tag getResizeValueAnimator(): movable MINIMISED measured height=$measuredMinimisedHeight " +
                            "width=$screenWidthExpand"
                    }
                }

                // The container's parent supplies the width and height that the landing rect is
                // placed within.
                val contentContainer = primaryContainerLayout.parent as ViewGroup
                val resolvedMargin =
                    transformMarginForInAppPosition(
                        primaryContainerStyle.margin,
                        payload.position,
                    )
                // These params are only used to learn the gravity that setLayoutGravity derives
                // from the payload position.
                val minimisedLayoutParams =
                    LayoutParams(
                        targetViewDimensions.width,
                        LayoutParams.WRAP_CONTENT,
                    )
                setLayoutGravity(sdkInstance, minimisedLayoutParams, payload.position)

                val statusBarHeightExpand =
                    if (isStatusBarVisible()) {
                        viewCreationMeta.statusBarHeight
                    } else {
                        0
                    }

                val resizeVisibleHeight = if (measuredHeight < 0) 0 else measuredHeight
                logger.log {
                    "$tag getResizeValueAnimator(): movable resize target=$targetViewDimensions " +
                        "visible=${resizeVisibleHeight}px"
                }

                val containerWidth = contentContainer.width
                val containerHeight = contentContainer.height
                val landingWidth = targetViewDimensions.width
                val landingGravity = minimisedLayoutParams.gravity
                // The top of the landing area sits below the status bar when the bar is visible.
                val landingTop = resolvedMargin.top + statusBarHeightExpand
                // Stored on the host as payloadLandingInput; the collapse's onAnimationEnd reads
                // its gravity and margins back.
                val layoutDeferMinimised =
                    PayloadMinimizedRectInput(
                        containerWidth,
                        containerHeight,
                        landingWidth,
                        resizeVisibleHeight,
                        landingGravity,
                        resolvedMargin.left,
                        landingTop,
                        resolvedMargin.right,
                        resolvedMargin.bottom,
                    )

                val session = movableLayout.resizeSession
                val movableSdkInstance = movableLayout.sdkInstance
                // Stops any snap animation and clears the drag state and drag bounds before the
                // host's current rect is read as the start of the resize.
                movableLayout.cancelSnapAnimation()
                movableLayout.touchHandler.let {
                    it.host.isDragging = false
                    it.activeDragBounds = null
                    it.host.parent?.requestDisallowInterceptTouchEvent(false)
                }
                movableLayout.ensureTranslationLayoutForResize()
                movableLayout.payloadLandingInput = layoutDeferMinimised

                val fromRect = movableLayout.readCurrentNudgeRect()
                var expandTargetRect = movableLayout.minimizedStateBeforeExpand
                // With no snapshot, the rect is placed from gravity. For example, in a 1080-wide
                // container with a 720-wide nudge and 16px side margins, CENTER_HORIZONTAL gives x
                // = 180 and RIGHT gives 344. BOTTOM in a 2000-tall container with height 500 and a
                // 24px bottom margin gives y = 1476. Any other gravity uses the left margin and
                // landingTop.
                if (expandTargetRect == null) {
                    // Place the minimised rect inside the container from its gravity and margins.
                    val horizontalGravity = landingGravity and Gravity.HORIZONTAL_GRAVITY_MASK
                    val verticalGravity = landingGravity and Gravity.VERTICAL_GRAVITY_MASK
                    var landingX = resolvedMargin.left
                    if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                        landingX = (containerWidth - landingWidth) / 2 + resolvedMargin.left - resolvedMargin.right
                    } else if (horizontalGravity == Gravity.RIGHT || horizontalGravity == Gravity.END) {
                        landingX = containerWidth - landingWidth - resolvedMargin.right
                    }
                    var landingY = landingTop
                    if (verticalGravity == Gravity.CENTER_VERTICAL) {
                        landingY = (containerHeight - resizeVisibleHeight) / 2 + landingTop - resolvedMargin.bottom
                    } else if (verticalGravity == Gravity.BOTTOM) {
                        landingY = containerHeight - resizeVisibleHeight - resolvedMargin.bottom
                    }
                    expandTargetRect =
                        NudgeRect(landingX.toFloat(), landingY.toFloat(), landingWidth, resizeVisibleHeight)
                }
                val hasExpandSnapshot = movableLayout.minimizedStateBeforeExpand != null
                movableLayout.collapseLandingToRect = expandTargetRect
                session.from = fromRect
                session.to = expandTargetRect
                // onAnimationEnd reads this flag. When true it invokes session.applyFixedRect, otherwise
                // session.applyWrappingRect, and each gets the target rect.
                session.isFixedTarget = hasExpandSnapshot
                // A snapshot target starts in fixed-rect mode, and fraction 0 is applied before
                // the animator begins.
                if (hasExpandSnapshot) {
                    session.applyFraction(0f)
                }

                // Used only in the log line below.
                val parentParentExpand =
                    if (hasExpandSnapshot) {
                        "FULL_RECT"
                    } else {
                        "WRAP_CONTENT"
                    }
                movableSdkInstance.logger.log {
                    "getResizeValueAnimator(): movable collapse fromRect=$fromRect toRect=$expandTargetRect " +
                        "hasExpandSnapshot=$hasExpandSnapshot mode=$parentParentExpand"
                }
            } else {
                // Expand for a movable host: it saves the current rect and targets the full-screen
                // size, snapped to the nearer corner inside the bar insets.
                val animationWidth = targetViewDimensions.width
                val animationHeight = targetViewDimensions.height
                val movableLayout = movableHostForNav as MovableNudgeLayout
                val session = movableLayout.resizeSession
                movableLayout.cancelSnapAnimation()
                movableLayout.touchHandler.let {
                    it.host.isDragging = false
                    it.activeDragBounds = null
                    it.host.parent?.requestDisallowInterceptTouchEvent(false)
                }
                // Records whether drag positioning was already on. The collapse's onAnimationEnd
                // uses this to choose between restoring x and y or returning to gravity placement.
                movableLayout.hadDragPositionBeforeExpand = movableLayout.dragPositioningActive
                if (!movableLayout.hadDragPositionBeforeExpand) {
                    movableLayout.activateDragPositioning()
                }
                movableLayout.ensureTranslationLayoutForResize()
                val fromRect = movableLayout.readCurrentNudgeRect()
                // This snapshot becomes the next collapse's target rect and lets that collapse
                // skip measuring.
                movableLayout.minimizedStateBeforeExpand = fromRect

                val parentView = movableLayout.parent as? ViewGroup
                // Without a ViewGroup parent, both sizes are 0 and the bounds fall back to the
                // insets alone.
                val parentWidth = parentView?.width ?: 0
                val parentHeight = parentView?.height ?: 0
                val insets =
                    resolveBarInsets(
                        movableLayout.viewCreationMeta,
                        movableLayout.systemBarSnapshot,
                        parentWidth,
                        parentHeight,
                    )
                val statusBarTop = insets.statusBarTop
                val navBarLeft = insets.navBarLeft
                val navBarRight = insets.navBarRight
                val navBarBottom = insets.navBarBottom
                val availableHeight = parentHeight - statusBarTop - navBarBottom
                // Keep a small gap from the bar insets unless the target fills that axis.
                val horizontalGap = if (animationWidth >= parentWidth - navBarLeft - navBarRight) 0 else 5
                val verticalGap = if (animationHeight >= availableHeight) 0 else 5
                val minX = (navBarLeft + horizontalGap).toFloat()
                val minY = (statusBarTop + verticalGap).toFloat()
                // Upper bounds are kept at least at the lower bounds. For example, with a parent
                // 2000 tall, status 60, navigation 130 and height 1870, maxY = 0, which is raised
                // to minY = 60.
                val maxX =
                    (parentWidth - animationWidth - navBarRight - horizontalGap)
                        .coerceAtLeast(minX.toInt())
                        .toFloat()
                val maxY =
                    (parentHeight - animationHeight - navBarBottom - verticalGap)
                        .coerceAtLeast(minY.toInt())
                        .toFloat()
                val centerX = fromRect.x + fromRect.width / 2f
                val centerY = fromRect.y + fromRect.height / 2f
                // Move to the nearer edge on each axis.
                val targetX = if (centerX <= (maxX - minX) / 2f + minX) minX else maxX
                val targetY = if (centerY <= (maxY - minY) / 2f + minY) minY else maxY
                val targetRect = NudgeRect(targetX, targetY, animationWidth, animationHeight)

                session.from = fromRect
                session.to = targetRect
                // An expand always uses a fixed target rect, and its start frame is applied before
                // the animator runs.
                session.isFixedTarget = true
                session.applyFraction(0f)
                movableLayout.sdkInstance.logger.log {
                    "getResizeValueAnimator(): movable expand fromRect=$fromRect targetRect=$targetRect"
                }
            }
        }

        // For a movable host, resolve a match-parent initial height to its measured height.
        if (movableHostForNav != null && initialViewDimensions.height == LayoutParams.MATCH_PARENT) {
            // Replaces the -1 marker with a pixel height so that interpolation starts from a real
            // size.
            initialViewDimensions.height = getUnspecifiedViewDimension(primaryContainerLayout).height
        }

        // A width of MATCH_PARENT (-1) or WRAP_CONTENT (-2) is replaced by the container's actual
        // width for the same reason.
        if (movableHostForNav != null && initialViewDimensions.width <= 0) {
            initialViewDimensions.width = primaryContainerLayout.width
        }

        // Despite its name, this animator drives both the width and the height of the container
        // layers on every frame.
        val viewDimensionWidthAnimator = ValueAnimator.ofFloat(0f, 1f)
        viewDimensionWidthAnimator.addUpdateListener { valueAnimator ->
            val animatedFraction = valueAnimator.animatedFraction

            // Updating view width
            val initialWidth = initialViewDimensions.width
            val targetWidth = targetViewDimensions.width

            // Linear interpolation. For example, from 720 to 1080 at fraction 0.5 gives 900.
            val updatedWidth =
                (initialWidth + (targetWidth - initialWidth) * animatedFraction).toInt()

            // The host is looked up again on each frame.
            val movableHost = movableResizeHost(primaryContainerLayout)

            val updatedHeight =
                if (displaySize == DisplaySize.FULLSCREEN) {
                    val initialHeight = initialViewDimensions.height
                    val targetHeight = targetViewDimensions.height

                    (initialHeight + (targetHeight - initialHeight) * animatedFraction).toInt()
                } else {
                    // Wrap content height
                    LayoutParams.WRAP_CONTENT
                }

            // In MINIMISED the media container wraps its content, so the media view's animated
            // size sets its height.
            mediaContainer.layoutParams.width = updatedWidth
            mediaContainer.layoutParams.height =
                if (displaySize == DisplaySize.MINIMISED) {
                    LayoutParams.WRAP_CONTENT
                } else {
                    updatedHeight
                }

            (mediaContainer.parent as View).also {
                it.layoutParams.width = updatedWidth
                it.layoutParams.height =
                    if (displaySize == DisplaySize.FULLSCREEN) {
                        updatedHeight
                    } else {
                        LayoutParams.WRAP_CONTENT
                    }
            }
            // A plain container has its params mutated directly; a movable host is instead moved
            // and sized by its session at the same fraction.
            if (movableHost == null) {
                primaryContainerLayout.layoutParams.width = updatedWidth
                primaryContainerLayout.layoutParams.height =
                    if (displaySize == DisplaySize.FULLSCREEN) {
                        updatedHeight
                    } else {
                        // Wrap content height
                        LayoutParams.WRAP_CONTENT
                    }
            } else {
                (movableHost as MovableNudgeLayout).resizeSession.applyFraction(animatedFraction)
            }
        }

        // Runs from one preset size to the other, not from the media view's current size. For
        // example, 720x405 to 1080x607 at 0.5 gives 900x506.
        val mediaViewDimensionAnimator = ValueAnimator.ofFloat(0f, 1f)
        mediaViewDimensionAnimator.addUpdateListener { valueAnimator ->
            if (displaySize == DisplaySize.FULLSCREEN) {
                updateViewAnimatedDimension(
                    mediaView,
                    initialViewDimension = inAppVideoMinimisedDimensions,
                    finalViewDimension = inAppVideoFullScreenDimensions,
                    animationFraction = valueAnimator.animatedFraction,
                )
            } else {
                updateViewAnimatedDimension(
                    mediaView,
                    initialViewDimension = inAppVideoFullScreenDimensions,
                    finalViewDimension = inAppVideoMinimisedDimensions,
                    animationFraction = valueAnimator.animatedFraction,
                )
            }
        }

        logger.log { "getResizeValueAnimator() : APPLIED" }

        // Duration and interpolator are set on the set, so both animators run in step and see the
        // same eased fraction.
        return AnimatorSet().apply {
            playTogether(viewDimensionWidthAnimator, mediaViewDimensionAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300L
        }
    }

    /**
     * When audio is enabled, the off control is shown; otherwise the on control is shown. Exactly
     * one of the two buttons is visible.
     */
    fun handleAudioController(
        isMediaAudioEnabled: Boolean,
        audioOffButton: ImageView,
        audioOnButton: ImageView,
    ) {
        meta.sdkInstance.logger.log {
            "$tag handleAudioController() : IS_MEDIA_AUDIO_ENABLED=$isMediaAudioEnabled "
        }

        if (isMediaAudioEnabled) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Returns early when the controller is already visible, so neither the fade nor a new hide
     * timer restarts. Otherwise the controller fades in over 300 ms and, if hideAfterDelay is
     * true, is hidden 1500 ms later.
     */
    fun showMediaController(controllerView: View, hideAfterDelay: Boolean) {
        val widgetBuilderMeta = meta
        val context = widgetBuilderMeta.context
        val logger = widgetBuilderMeta.sdkInstance.logger
        logger.log { "$tag showMediaController() : Showing media controller." }
        // The start-of-method log above has already been written by the time this return is taken.
        if (controllerView.visibility == View.VISIBLE) {
            return
        }

        val animation =
            AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
                duration = 300
                fillAfter = true
            }
        controllerView.animation = animation
        controllerView.visibility = View.VISIBLE
        if (hideAfterDelay) {
            run hideController@{
                try {
                    val accessibilityManager =
                        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    // An enabled spoken-feedback service leaves the controller on screen, so the
                    // delayed hide is skipped.
                    if (accessibilityManager.isEnabled) {
                        val accessibilityServiceList =
                            accessibilityManager.getEnabledAccessibilityServiceList(
                                AccessibilityServiceInfo.FEEDBACK_SPOKEN,
                            )
                        // Keep the controller visible while a spoken feedback service is running.
                        if (accessibilityServiceList.isNotEmpty()) {
                            return@hideController
                        }
                    }
                } catch (th: Throwable) {
                    // A failure while checking for accessibility services is logged and the
                    // delayed hide still goes ahead.
                    PlatformLogger.record(PlatformLogLevel.ERROR, th) {
                        "Error occurred while checking for talkback service"
                    }
                }

                try {
                    controllerView.postDelayed(
                        {
                            // Clears the fade animation, whose fillAfter would otherwise keep its
                            // final state, then hides the view.
                            controllerView.animation = null
                            controllerView.visibility = View.GONE
                        },
                        1500,
                    )
                } catch (th: Throwable) {
                    logger.log(LogLevel.ERROR, th) {
                        "$tag showMediaController() : "
                    }
                }
            }
        }
        logger.log {
            "$tag showMediaController() : Media controller shown."
        }
    }

    /**
     * Linearly interpolates width and height and truncates them to whole pixels. mediaView must
     * hold FrameLayout.LayoutParams, and reassigning them asks for a new layout.
     */
    private fun updateViewAnimatedDimension(
        mediaView: View,
        initialViewDimension: ViewDimension,
        finalViewDimension: ViewDimension,
        animationFraction: Float,
    ) {
        // Updating view dimensions
        val initialWidth = initialViewDimension.width
        val finalWidth = finalViewDimension.width
        val updatedViewWidth =
            (initialWidth + (finalWidth - initialWidth) * animationFraction).toInt()

        val initialHeight = initialViewDimension.height
        val finalHeight = finalViewDimension.height
        val updatedViewHeight =
            (initialHeight + (finalHeight - initialHeight) * animationFraction).toInt()

        (mediaView.layoutParams as LayoutParams).also {
            it.gravity = Gravity.CENTER
            it.width = updatedViewWidth
            it.height = updatedViewHeight
            mediaView.layoutParams = it
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it in a
     * clickable 48dp square with 8dp padding. For example, at a density of 2.75 that is 132px with
     * 22px padding. A null drawable or a failed bitmap creation leaves the bitmap null, which
     * throws IllegalStateException.
     */
    fun getControllerButton(gravity: Int, resourseId: Int): ImageView {
        val widgetBuilderMeta = meta
        val densityScale = widgetBuilderMeta.densityScale
        val sdkInstance = widgetBuilderMeta.sdkInstance
        sdkInstance.logger.log {
            "$tag getControllerButton() : Getting controller button."
        }
        val context = widgetBuilderMeta.context
        val bitmap: Bitmap? =
            try {
                sdkInstance.logger.log { "getControllerButton() : Creating bitmap for resource: $resourseId" }
                val drawable = context.getDrawable(resourseId)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val createdBitmap =
                        Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888,
                        )
                    drawable.draw(Canvas(createdBitmap))
                    sdkInstance.logger.log { "getControllerButton() : Bitmap created for resource: $resourseId" }
                    createdBitmap
                } else {
                    null
                }
            } catch (th: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, th) { "getControllerButton() : Couldn't create bitmap." }
                null
            }
        if (bitmap == null) {
            throw IllegalStateException(
                "getControllerButton() : Couldn't create controller button, imageBitmap is null.",
            )
        }

        val button = ImageView(context)
        val buttonSize = (48 * densityScale).toInt()

        button.setImageBitmap(bitmap)

        val buttonParams = LayoutParams(buttonSize, buttonSize)
        buttonParams.gravity = gravity
        button.setPadding((8 * densityScale).toInt())
        button.layoutParams = buttonParams
        button.isClickable = true
        sdkInstance.logger.log { "getControllerButton() : Controller button: $button" }
        return button
    }

    /**
     * Casts the payload's primary container style; a style of any other type throws
     * ClassCastException. The collapse path reads its margin.
     */
    val primaryContainerStyle: ContainerStyle
        get() = meta.payload.primaryContainer.style as ContainerStyle
}

/**
 * Does nothing when the container has no movable host.
 */
internal fun RelativeLayout.setMovableResizeInProgress(resizeInProgress: Boolean) {
    movableResizeHost(this)?.resizeInProgress = resizeInProgress
}

/**
 * Writes to the host only when the size differs, so the log line marks real changes only.
 */
internal fun RelativeLayout.syncMovableDisplaySize(displaySize: DisplaySize) {
    movableResizeHost(this)?.let { movableHost ->
        val movableLayout = movableHost as MovableNudgeLayout
        if (movableLayout.currentDisplaySize != displaySize) {
            movableLayout.currentDisplaySize = displaySize
            movableLayout.sdkInstance.logger.log { "syncMovableDisplaySize: Synced to $displaySize" }
        }
    }
}
