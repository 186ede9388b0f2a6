/*
 * Turns taps, double taps, long presses and drag "move up" events into HeadsAdapterCallback calls.
 * It finds the child view under the touch point, gets its view holder and branches on the holder's
 * type. GestureDetector drives the tap and long-press callbacks, and HeadDragGestureDetector
 * drives reset and onMoveUp. mLongPressed is shared between these paths, so a long press and a
 * later move-up in one gesture fire the action only once until reset clears it.
 */
package com.jalsanor.android.messages.ui.adapter.head.gesture

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.ui.adapter.head.HeadsAdapterCallback
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddHeadPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddHeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddPersonSuggestionViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.HeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.HumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.PersonViewHolder
import com.jalsanor.android.messages.utilities.Log

/**
 * Callback for head recycler view item's
 */
class HeadOnGestureListener(val recyclerView: RecyclerView, private val listener: HeadsAdapterCallback) : GestureDetector.SimpleOnGestureListener(),
        HeadDragGestureDetector.Listener {

    /**
     * Latch for the long-press action. It is set on entry to onLongPress, cleared again for rows
     * that have no long-press action, and otherwise cleared only by resetLongPress or reset.
     */
    private var mLongPressed = false

    fun resetLongPress() {
        mLongPressed = false
    }

    /**
     * The drag detector calls this to re-arm the long-press action for the next gesture.
     */
    override fun reset() {
        resetLongPress()
    }

    override fun onLongPress(e: MotionEvent) {
        if (mLongPressed) {
            return
        }
        // The latch is set before the lookup so a re-entrant call from onMoveUp during the same
        // gesture returns early.
        mLongPressed = true
        // Inside apply, this is the child view, so haptic feedback plays on that row and the same
        // view is passed to the callbacks.
        recyclerView.findChildViewUnder(e.x, e.y)?.apply {
            val position = recyclerView.getChildAdapterPosition(this)
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            // Branches are tested top to bottom and the first match wins; a null holder fails "is
            // HeadViewHolder" and lands in the first branch.
            when (holder) {
                !is HeadViewHolder -> {
                    // The row has no long-press action, so the latch is released and the next long
                    // press can still fire.
                    mLongPressed = false
                }
                is AddHeadViewHolder, is AddHeadPlaceholderViewHolder -> {
                    mLongPressed = false
                }
                is AddPersonSuggestionViewHolder -> {
                    // Haptic feedback plays only when the callback reports that it hid the
                    // suggestion.
                    if (listener.onHidePersonSuggestion(holder.person)) {
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                }
                is PersonViewHolder -> {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onRelationLongClick(holder.head, this)
                }
                is HumanHeadViewHolder -> {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onHeadLongClick(holder.head, this)
                }
            }
        }
    }

    /**
     * Returns true when a known head row handled the tap. A non-head row, an unlisted
     * HeadViewHolder subtype, or empty space under the touch point defers to the base class
     * instead.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        var handled = false
        recyclerView.findChildViewUnder(e.x, e.y)?.apply {
            val position = recyclerView.getChildAdapterPosition(this)
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            when (holder) {
                !is HeadViewHolder -> {
                    handled = super.onSingleTapConfirmed(e)
                }
                is AddHeadViewHolder, is AddHeadPlaceholderViewHolder -> {
                    listener.onAddHeadClick()
                    handled = true
                }
                is AddPersonSuggestionViewHolder -> {
                    listener.onPersonSuggestionClicked(holder.person)
                    handled = true
                }
                is PersonViewHolder -> {
                    listener.onPersonClicked(holder.head)
                    handled = true
                }
                is HumanHeadViewHolder -> {
                    listener.onHeadClick(holder.head)
                    handled = true
                }
                else -> {
                    // Reached by HeadViewHolder subtypes with no branch of their own, for example
                    // GhostHeadViewHolder or HelperTextViewHolder.
                    handled = super.onSingleTapConfirmed(e)
                }
            }
        } ?: return super.onSingleTapConfirmed(e)
        return handled
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // A double tap runs the same per-row tap action as a confirmed single tap.
        return onSingleTapConfirmed(e)
    }

    override fun onMoveUp(e: MotionEvent) {
        // A move-up from the drag detector goes through the long-press path, so the mLongPressed
        // latch also guards it.
        onLongPress(e)
    }

    companion object {
        private val TAG = Log.getNormalizedTag(HeadItemTouchListener::class.java)
    }
}
