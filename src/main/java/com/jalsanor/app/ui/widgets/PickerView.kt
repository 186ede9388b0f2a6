/*
 * Draws a vertical text wheel from one pixel offset that gestures, the fling animation and
 * settling all update. A drag moves the offset directly. A fling hands it to an OverScroller,
 * which computeScroll advances frame by frame. The wheel settles on finger up when no fling is
 * running, or when a fling ends. Only settle() reports index changes; setDataList() moves the
 * wheel silently.
 */
package com.jalsanor.app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Receives only indices produced by settle(), never the index passed to setDataList().
 */
interface OnScrollChangedListener {
    fun onScrollChanged(position: Int)
}

/**
 * Wheel picker: shows [VISIBLE_ITEMS] rows of the data list, the selected one in the middle, and
 * settles on the nearest row after a drag or fling. The listener hears the zero-based index each
 * time the settled row changes.
 */
class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onScrollChangedListener: OnScrollChangedListener? = null

    private var items: List<String> = emptyList()
    /**
     * Last settled index; settle() compares against it so the listener is not called twice for the
     * same row.
     */
    private var selectedIndex = 0

    /** Scroll offset in pixels; row i is centred when offset == i * itemHeight. */
    private var offset = 0f

    /**
     * Row height of 40dp in pixels; for example, 80px at density 2.
     */
    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
    private val scroller = OverScroller(context)
    private var lastScrollerY = 0

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.BLACK
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics)
    }
    /**
     * Copies the selected paint's alignment and flags, then shrinks the text: 20sp becomes 16sp.
     */
    private val otherPaint = Paint(selectedPaint).apply {
        color = Color.GRAY
        textSize = selectedPaint.textSize * 0.8f
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Stopping a running fling lets a touch catch the wheel. Returning true is needed for
            // the detector to report the later scroll and fling events.
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is positive when the finger moves up, which raises the offset and brings
            // later rows into the middle. The value is clamped to the first and last rows.
            offset = (offset + distanceY).coerceIn(0f, maxOffset())
            invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            lastScrollerY = offset.roundToInt()
            // The velocity is negated because an upward fling, with negative velocityY, must raise
            // the offset. Its range is 0 to maxOffset.
            scroller.fling(0, lastScrollerY, 0, -velocityY.toInt(), 0, 0, 0, maxOffset().toInt())
            postInvalidateOnAnimation()
            return true
        }
    })

    fun setDataList(items: List<String>, selectedIndex: Int) {
        this.items = items
        // For example, 5 items with index 9 become 4, and an empty list gives 0.
        this.selectedIndex = selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        scroller.forceFinished(true)
        offset = this.selectedIndex * itemHeight
        requestLayout()
        invalidate()
    }

    /**
     * The offset that centres the last row; for example, 5 items at 80px give 320, and an empty
     * list gives 0.
     */
    private fun maxOffset() = ((items.size - 1).coerceAtLeast(0)) * itemHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for three rows plus padding, for example 240px plus padding. resolveSize still
        // yields to an exact or at-most parent spec.
        val height = resolveSize((itemHeight * VISIBLE_ITEMS).roundToInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        // A fling started by this same ACTION_UP leaves the scroller running, so settling is left
        // to computeScroll when the fling ends.
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && scroller.isFinished) {
            settle()
        }
        return handled || super.onTouchEvent(event)
    }

    override fun computeScroll() {
        // On the frame where the fling ends, this still returns true with isFinished set, which
        // triggers the final settle.
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat().coerceIn(0f, maxOffset())
            lastScrollerY = scroller.currY
            if (scroller.isFinished) settle() else postInvalidateOnAnimation()
        }
    }

    /** Snaps to the nearest row and tells the listener if the row changed. */
    private fun settle() {
        if (items.isEmpty()) return
        // For example, with an 80px row height an offset of 130 gives 1.625, which rounds to index
        // 2 and snaps to 160.
        val index = (offset / itemHeight).roundToInt().coerceIn(0, items.size - 1)
        offset = index * itemHeight
        invalidate()
        if (index != selectedIndex) {
            selectedIndex = index
            onScrollChangedListener?.onScrollChanged(index)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val centreY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val centreX = width / 2f
        // One extra row on each side keeps partly visible rows drawn mid-scroll. At offset 160
        // with 80px rows this draws rows 0 to 4, capped at the last item.
        val first = ((offset / itemHeight).toInt() - VISIBLE_ITEMS / 2 - 1).coerceAtLeast(0)
        val last = ((offset / itemHeight).toInt() + VISIBLE_ITEMS / 2 + 1).coerceAtMost(items.size - 1)
        for (i in first..last) {
            val rowCentre = centreY + i * itemHeight - offset
            // A row counts as selected once it is within half a row of the centre, so the
            // highlight moves during a drag before settling.
            val paint = if (abs(rowCentre - centreY) < itemHeight / 2) selectedPaint else otherPaint
            // Shifting the baseline by half of descent plus ascent centres the glyphs vertically
            // on rowCentre.
            canvas.drawText(items[i], centreX, rowCentre - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    private companion object {
        const val VISIBLE_ITEMS = 3
    }
}
