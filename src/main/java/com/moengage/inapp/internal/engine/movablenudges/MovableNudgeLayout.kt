/*
 * Hosts an in-app nudge that the user can drag within the parent's safe area, kept clear of the
 * status and navigation bars. scheduleDragSetup must run first: it captures the view metadata, the
 * touch slop and a SystemBarSnapshot, from which computeSafeAreaBounds derives DragBounds.
 * onInterceptTouchEvent records the down point and, once the finger passes the slop, switches the
 * layout params to gravity-free translation positioning. onTouchEvent then moves the nudge by
 * raw-coordinate deltas within the cached bounds. onLayout restores a fractional position from
 * MovableNudgePositionCache, onSizeChanged re-clamps after size changes, and both, like the resize
 * lambdas, need FrameLayout params.
 */
package com.moengage.inapp.internal.engine.movablenudges

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.isNavigationBarVisible
import com.moengage.inapp.internal.engine.isStatusBarVisible
import com.moengage.inapp.internal.engine.movablenudges.utils.DragBounds
import com.moengage.inapp.internal.engine.movablenudges.utils.MovableNudgeTouchHandler
import com.moengage.inapp.internal.engine.movablenudges.utils.NavigationBarEdgeInsets
import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRect
import com.moengage.inapp.internal.engine.movablenudges.utils.PayloadMinimizedRectInput
import com.moengage.inapp.internal.engine.movablenudges.utils.SystemBarSnapshot
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.enums.DisplaySize

@SuppressLint("ViewConstructor")
internal class MovableNudgeLayout(
    internal val sdkInstance: SdkInstance,
    internal val hostActivityName: String,
    internal val campaignId: String,
    internal val supportedOrientations: Set<*>,
    context: Context
) : RelativeLayout(context) {

    /**
     * Both lambdas clear gravity and margins so that x and y alone place the nudge. applyFixedRect
     * applies a fixed rect; applyWrappingRect keeps the target width and lets the height follow the content.
     */
    internal val resizeSession = ResizeSession(
        applyFixedRect = { from: NudgeRect ->
            (this@MovableNudgeLayout.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.gravity = Gravity.NO_GRAVITY
                params.setMargins(0, 0, 0, 0)
                params.width = from.width
                params.height = from.height
                this@MovableNudgeLayout.layoutParams = params
                this@MovableNudgeLayout.x = from.x
                this@MovableNudgeLayout.y = from.y
                // The relayout runs synchronously so the new width, height and position are in
                // effect before the caller reads the rect back.
                reLayoutParentSync()
            }
        },
        applyWrappingRect = { target: NudgeRect ->
            (this@MovableNudgeLayout.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.gravity = Gravity.NO_GRAVITY
                params.setMargins(0, 0, 0, 0)
                params.width = target.width
                // WRAP_CONTENT lets the synchronous relayout below measure the height from the
                // children, while the width stays at the target value.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this@MovableNudgeLayout.layoutParams = params
                this@MovableNudgeLayout.x = target.x
                this@MovableNudgeLayout.y = target.y
                reLayoutParentSync()
            }
        }
    )

    /**
     * The setter logs only real changes. While this is true, isDragEnabled is false and
     * onSizeChanged skips re-clamping.
     */
    var resizeInProgress: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            sdkInstance.logger.log(message = {
                "$tag resizeInProgress(): value=$value"
            })
        }

    /**
     * Holds the down and last raw coordinates and the bounds of the active drag, which both touch
     * overrides read and write.
     */
    internal val touchHandler = MovableNudgeTouchHandler(this)

    internal val tag = "InApp_11.2.0_MovableNudgeLayout"

    /**
     * Dragging and size-change clamping apply only while this is MINIMISED.
     */
    internal var currentDisplaySize: DisplaySize = DisplaySize.MINIMISED

    /**
     * Becomes true once the layout params switch to translation positioning. After that, onLayout
     * no longer restores a cached position and activateDragPositioning only refills the bounds
     * cache.
     */
    internal var dragPositioningActive: Boolean = false
    var isDragging: Boolean = false
    /**
     * Stays 0 until scheduleDragSetup runs, so before that any movement away from the down point
     * counts as a drag.
     */
    var touchSlop: Int = 0
    internal var viewCreationMeta: ViewCreationMeta? = null

    internal var minimizedStateBeforeExpand: NudgeRect? = null
    internal var systemBarSnapshot: SystemBarSnapshot? = null

    internal var hadDragPositionBeforeExpand: Boolean = false
    internal var payloadLandingInput: PayloadMinimizedRectInput? = null
    internal var collapseLandingToRect: NudgeRect? = null
    internal var snapAnimator: ObjectAnimator? = null
    /**
     * Filled when drag positioning starts and refreshed on size changes. safeAreaBounds computes
     * fresh bounds while this is null.
     */
    internal var cachedSafeAreaBounds: DragBounds? = null

    /**
     * Prepares the view for drag positioning and enables it if not already active.
     *
     * Returns true if drag is now active, false if the layout is not yet ready
     * (zero size, no sized parent or unexpected layout params).
     */
    fun activateDragPositioning(): Boolean {
        // Cancelling first stops a running snap animation from moving the view while the user
        // drags it.
        cancelSnapAnimation()
        if (dragPositioningActive) {
            if (cachedSafeAreaBounds == null) cachedSafeAreaBounds = computeSafeAreaBounds()
            return true
        }

        if (!isLayoutReadyForDragPositioning()) {
            sdkInstance.logger.log(
                1,
                message = {
                    "$tag activateDragPositioning(): layout not ready, size=${width}x${height}, " +
                        "campaignId=$campaignId"
                }
            )
            return false
        }

        // left and top are read before the params change, so the nudge keeps its on-screen place
        // after gravity and margins are dropped.
        enableTranslationPositioning(left.toFloat(), top.toFloat())
        return true
    }

    /**
     * Moves this view to the top of its parent's children. Nothing is reordered when the parent
     * isn't a ViewGroup.
     */
    override fun bringToFront() {
        (parent as? ViewGroup)?.bringChildToFront(this)
        sdkInstance.logger.log(
            message = { "$tag bringToFront(): campaignId=$campaignId brought above siblings" }
        )
    }

    internal fun cancelSnapAnimation() {
        // Returns without logging when no snap is running. Otherwise it cancels the animator and
        // drops the reference.
        if (snapAnimator == null) return
        sdkInstance.logger.log(
            message = { "$tag cancelSnapAnimation(): snapping cancelled for campaignId=$campaignId" }
        )
        snapAnimator?.cancel()
        snapAnimator = null
    }

    /**
     * Derives the x and y drag limits from the parent size, this view's size and the bar insets;
     * with no parent, both parent sizes are 0. Example: a 1080x2000 parent, a 60 status bar, a 120
     * bottom navigation bar, no side bars and a 200x200 nudge give an inset of 5 on both axes.
     * That yields minX 5, minY 65, maxX 875 and maxY 1675.
     */
    internal fun computeSafeAreaBounds(): DragBounds {
        val parentVG = parent as? ViewGroup
        val deviceMeta = viewCreationMeta
        val barSnapshot = systemBarSnapshot

        val parentW = parentVG?.width ?: 0
        val parentH = parentVG?.height ?: 0
        val nudgeW = nudgeWidth
        val nudgeH = height

        val barInsets = resolveBarInsets(
            deviceMeta,
            barSnapshot,
            parentW,
            parentH
        )
        val statusBarHidden = barInsets.statusBarTop
        val navLeft = barInsets.navBarLeft
        val navRight = barInsets.navBarRight
        val navBottom = barInsets.navBarBottom

        // Height left between the status bar and the bottom navigation bar, used only to choose
        // yInset.
        val legacySystemBarHidden = parentH - statusBarHidden - navBottom

        // Keep a 5px margin from the edges on each axis where the nudge is smaller than the safe area.
        val selectedForMaxWidth = parentW - navLeft - navRight
        val xInset = if (nudgeW >= selectedForMaxWidth) 0 else 5
        val yInset = if (nudgeH >= legacySystemBarHidden) 0 else 5

        val minX = (navLeft + xInset).toFloat()
        val minY = (statusBarHidden + yInset).toFloat()

        var maxX = (parentW - nudgeW - navRight - xInset).toFloat()
        // When the nudge is larger than the space, max collapses onto min, so clamping pins the
        // nudge to the left or top limit.
        if (maxX < minX) maxX = minX
        var maxY = (parentH - nudgeH - navBottom - yInset).toFloat()
        if (maxY < minY) maxY = minY
        return DragBounds(minX, minY, maxX, maxY)
    }

    /**
     * Callers check isLayoutReadyForDragPositioning first, because the casts here throw on a
     * missing parent or on other layout params.
     */
    private fun enableTranslationPositioning(startX: Float, startY: Float) {
        val params = layoutParams as FrameLayout.LayoutParams
        val parentVG = (parent as ViewGroup)
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
        dragPositioningActive = true
        // The synchronous relayout places the view at the parent's top-left before the bounds are
        // computed. From then on, x and y act as absolute offsets and the bounds reflect the
        // current sizes.
        reLayoutParentSync()
        val bounds = computeSafeAreaBounds()
        cachedSafeAreaBounds = bounds
        val clampedX = startX.coerceIn(bounds.minX, bounds.maxX)
        val clampedY = startY.coerceIn(bounds.minY, bounds.maxY)
        x = clampedX
        y = clampedY
        sdkInstance.logger.log(
            message = {
                "$tag enableTranslationPositioning(): campaignId=$campaignId, " +
                    "parent size=${parentVG.width}x${parentVG.height}, " +
                    "bounds=($bounds), start=($clampedX,$clampedY)"
            }
        )
    }

    val nudgeWidth: Int get() = width

    /**
     * Switches to gravity-free positioning before a resize. It returns early when that is already
     * in place.
     */
    internal fun ensureTranslationLayoutForResize() {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        if (params.gravity == Gravity.NO_GRAVITY && dragPositioningActive) return
        // The position is read before the relayout, so a nudge that was never dragged keeps its
        // visual spot. A dragged nudge already holds its place in x and y.
        val startX = left.toFloat()
        val startY = top.toFloat()
        params.gravity = Gravity.NO_GRAVITY
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
        reLayoutParentSync()
        if (!dragPositioningActive) {
            x = startX
            y = startY
        }
    }

    val safeAreaBounds: DragBounds
        get() = cachedSafeAreaBounds ?: computeSafeAreaBounds()

    /**
     * Dragging needs a sized view, the minimised state and no resize in progress.
     */
    internal val isDragEnabled: Boolean
        get() =
            width > 0 && height > 0 &&
                currentDisplaySize == DisplaySize.MINIMISED &&
                !resizeInProgress

    /**
     * Every check must pass before enableTranslationPositioning, whose casts rely on a sized
     * ViewGroup parent and FrameLayout params.
     */
    private fun isLayoutReadyForDragPositioning(): Boolean {
        if (width <= 0 || height <= 0) return false
        val parentVG = parent as? ViewGroup ?: return false
        if (parentVG.width <= 0 || parentVG.height <= 0) return false
        if (layoutParams !is FrameLayout.LayoutParams) {
            sdkInstance.logger.log(
                1,
                message = {
                    "$tag isLayoutReadyForDragPositioning(): expected FrameLayout.LayoutParams, " +
                        "campaignId=$campaignId"
                }
            )
            return false
        }
        return true
    }

    val nudgePosition: Pair<Float, Float>
        get() = x to y

    fun setNudgePosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    /** Measures and lays out the parent synchronously with its current bounds. */
    internal fun reLayoutParentSync() {
        val parentVG = parent as? ViewGroup ?: return
        // EXACTLY specs at the parent's current width and height keep its size unchanged while the
        // children are re-measured. layout then reuses the parent's current edges.
        parentVG.measure(
            View.MeasureSpec.makeMeasureSpec(parentVG.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parentVG.height, View.MeasureSpec.EXACTLY)
        )
        parentVG.layout(parentVG.left, parentVG.top, parentVG.right, parentVG.bottom)
    }

    internal fun readCurrentNudgeRect(): NudgeRect = NudgeRect(x, y, width, height)

    /**
     * Captures everything computeSafeAreaBounds needs. Until this runs, viewCreationMeta and
     * systemBarSnapshot are null and touchSlop is 0.
     */
    fun scheduleDragSetup(viewCreationMeta: ViewCreationMeta, context: Context) {
        val deviceMeta = viewCreationMeta.deviceDimensions
        this.viewCreationMeta = viewCreationMeta
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val statusBarVisible = isStatusBarVisible()
        val navBarVisible = isNavigationBarVisible()
        val navEdges = if (navBarVisible) {
            val deviceNavBarHeight = viewCreationMeta.navigationBarHeight
            if (deviceNavBarHeight > 0) {
                val screenW = deviceMeta.width
                val screenH = deviceMeta.height
                if (screenW > 0 && screenH > 0) {
                    // Portrait or square screens put the whole navigation bar height on the bottom
                    // edge.
                    if (screenW <= screenH) {
                        NavigationBarEdgeInsets(0, 0, deviceNavBarHeight)
                    } else {
                        // In landscape the navigation bar may sit on the left, right or bottom edge,
                        // so its position is read from the window insets.
                        val rootInsetView = InAppModuleManager.getActivity()?.window?.decorView
                        val window = rootInsetView?.let { ViewCompat.getRootWindowInsets(it) }
                        if (window == null) {
                            NavigationBarEdgeInsets.ZERO
                        } else {
                            val navInsets =
                                window.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                            // Each edge with a positive inset gets the full navigation bar height;
                            // for example, a bar on the right in landscape gives (0, height, 0).
                            NavigationBarEdgeInsets(
                                if (navInsets.left > 0) deviceNavBarHeight else 0,
                                if (navInsets.right > 0) deviceNavBarHeight else 0,
                                if (navInsets.bottom > 0) deviceNavBarHeight else 0
                            )
                        }
                    }
                } else NavigationBarEdgeInsets(0, 0, deviceNavBarHeight)
            } else NavigationBarEdgeInsets.ZERO
        } else {
            NavigationBarEdgeInsets.ZERO
        }

        val statusBarTopOffset = if (statusBarVisible) viewCreationMeta.statusBarHeight else 0
        // Height left between the bars: 2000 with a 60 status bar and a 120 bottom bar gives 1820.
        // It falls back to the full height when there are no bars or the result would be 0 or
        // less, and is 0 for an unknown height.
        val rawParentHeight = deviceMeta.height.let { h ->
            if (h <= 0) return@let 0
            val total = statusBarTopOffset + navEdges.bottom
            if (total <= 0) return@let h
            val resolved = h - statusBarTopOffset - navEdges.bottom
            if (resolved <= 0) return@let h
            resolved
        }

        // Applies the same rule to the width, using the side navigation bars.
        val parentWidth = deviceMeta.width.let { width ->
            if (width <= 0) return@let 0
            val total = navEdges.left + navEdges.right
            if (total <= 0) return@let width
            val resolved = width - navEdges.left - navEdges.right
            if (resolved <= 0) return@let width
            resolved
        }

        this.systemBarSnapshot = SystemBarSnapshot(
            statusBarVisible,
            navBarVisible,
            navEdges.left,
            navEdges.right,
            navEdges.bottom,
            rawParentHeight,
            parentWidth
        )
        sdkInstance.logger.log(
            message = {
                "$tag scheduleDragSetup(): captured barSnapshot, statusVisible=$statusBarVisible, " +
                    "navVisible=$navBarVisible"
            }
        )
    }

    /**
     * Re-clamps a dragged, minimised nudge after its size changes. Example: a nudge at x=870 in a
     * 1080 parent with no side bars grows from 200 to 300 wide, maxX drops to 775, and x moves to
     * 775. The cache is refreshed even when nothing moves.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!dragPositioningActive ||
            resizeInProgress ||
            currentDisplaySize != DisplaySize.MINIMISED
        ) return
        val bounds = computeSafeAreaBounds()
        val currentX = x
        val currentY = y
        val fixedX = currentX.coerceIn(bounds.minX, bounds.maxX)
        val fixedY = currentY.coerceIn(bounds.minY, bounds.maxY)

        if (fixedX != currentX || fixedY != currentY) {
            x = fixedX
            y = fixedY
        }
        cachedSafeAreaBounds = bounds
    }

    /**
     * Runs on every layout until drag positioning is active, so a cached position is applied on
     * the first layout where both the view and its parent are sized.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (dragPositioningActive) return
        val persistedPosition =
            MovableNudgePositionCache.positions[hostActivityName]?.get(campaignId)
        if (persistedPosition == null) return
        if (isLayoutReadyForDragPositioning()) {
            val bounds = computeSafeAreaBounds()
            val horizontalRange = bounds.maxX - bounds.minX
            val verticalRange = bounds.maxY - bounds.minY
            // Cached fractions are mapped onto the current range: relativeX 0.5 with minX 5 and
            // maxX 875 gives 440. Fractions outside 0..1 are clamped.
            val targetX = bounds.minX + (horizontalRange * persistedPosition.relativeX)
            val targetY = bounds.minY + (verticalRange * persistedPosition.relativeY)
            val fixedX = targetX.coerceIn(bounds.minX, bounds.maxX)
            val fixedY = targetY.coerceIn(bounds.minY, bounds.maxY)
            enableTranslationPositioning(fixedX, fixedY)
            sdkInstance.logger.log(
                message = {
                    "$tag onLayout(): restored drag position for campaignId=$campaignId, " +
                        "relativeX=${persistedPosition.relativeX}, relativeY=${persistedPosition.relativeY}"
                }
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handler = touchHandler
        val host = handler.host
        // Consumes events only after onInterceptTouchEvent has started a drag; otherwise it
        // returns false.
        if (!host.isDragging) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                handler.finishDrag(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates don't shift as the view moves, so deltas from the
                // previous event stay accurate. lastRaw is updated even when no bounds are set, in
                // which case the nudge stays put.
                val rawX = event.rawX
                val rawY = event.rawY
                val deltaX = rawX - handler.lastRawX
                val deltaY = rawY - handler.lastRawY
                handler.lastRawX = rawX
                handler.lastRawY = rawY
                val (currentX, currentY) = host.nudgePosition
                val bounds = handler.activeDragBounds
                if (bounds != null) {
                    host.setNudgePosition(
                        (currentX + deltaX).coerceIn(bounds.minX, bounds.maxX),
                        (currentY + deltaY).coerceIn(bounds.minY, bounds.maxY)
                    )
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                handler.finishDrag(false)
                return true
            }
            else -> return true
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val handler = touchHandler
        val host = handler.host
        // Returning true from this method hands the rest of the gesture to onTouchEvent.
        if (!host.isDragEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val rawX = ev.rawX
                val rawY = ev.rawY
                handler.downRawX = rawX
                handler.downRawY = rawY
                handler.lastRawX = rawX
                handler.lastRawY = rawY
                host.bringToFront()
                // The down event is not intercepted, so child views still receive taps, while the
                // nudge is raised at once.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!host.isDragging) {
                    val deltaX = ev.rawX - handler.downRawX
                    val deltaY = ev.rawY - handler.downRawY
                    val slop = host.touchSlop
                    // Start dragging only once the finger has moved beyond the touch slop.
                    if (deltaY * deltaY + deltaX * deltaX > slop * slop && host.activateDragPositioning()) {
                        handler.activeDragBounds = host.safeAreaBounds
                        host.isDragging = true
                        host.bringToFront()
                        // Stops ancestors from intercepting the rest of this drag.
                        host.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                return host.isDragging
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return host.isDragging
            else -> return false
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a running snap before the view leaves the window, so the animator no longer drives
        // it.
        cancelSnapAnimation()
        super.onDetachedFromWindow()
    }
}
