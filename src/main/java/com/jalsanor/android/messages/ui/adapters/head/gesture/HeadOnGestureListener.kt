/*
 * Turns gestures detected over a RecyclerView into HeadsAdapterCallback calls. For each tap or
 * long press it finds the child view under the touch point and that child's view holder. The
 * holder's concrete type then decides which callback runs and which person or head it receives. A
 * double tap is handled like a single tap. Long presses pass through the mLongPressed flag, which
 * blocks further long presses while it is true. These methods clear the flag only on the paths
 * that ignore a press, so after a handled press only code outside them can reset it through the
 * public var.
 */
package com.jalsanor.android.messages.ui.adapters.head.gesture

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadCastPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadCastingRowPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadProfilePlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadProfileViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddPersonSuggestionViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonCastViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.ProfileHumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapters.head.viewholders.SimpleHumanCastingRecyclerHeadViewHolder
import com.jalsanor.android.messages.utilities.JJLog

class HeadOnGestureListener(
    private val recyclerView: RecyclerView,
    private val listener: HeadsAdapterCallback
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * While true, onLongPress returns at once. It is set before the lookup and cleared only when
     * the press is ignored.
     */
    var mLongPressed = false

    /**
     * A double tap goes through the same click mapping as a confirmed single tap, so a quick
     * second tap still yields one click.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean =
        onSingleTapConfirmed(e)

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Uses the event's coordinates within the RecyclerView and returns null when the touch
        // lands between or outside children; in that case super returns false.
        val child = recyclerView.findChildViewUnder(e.x, e.y)
        if (child != null) {
            // If the child has no adapter position, the lookup returns null, and the
            // HeadViewHolder check below rejects it.
            val viewHolder =
                recyclerView.findViewHolderForAdapterPosition(recyclerView.getChildAdapterPosition(child))
            // Null and non-head holders are passed to super, so the tap is not consumed.
            if (viewHolder !is HeadViewHolder) return super.onSingleTapConfirmed(e)
            when (viewHolder) {
                is AddHeadViewHolder,
                is AddHeadPlaceholderViewHolder,
                is AddHeadProfilePlaceholderViewHolder,
                is AddHeadProfileViewHolder,
                is AddHeadCastPlaceholderViewHolder,
                is AddHeadCastingRowPlaceholderViewHolder -> {
                    // Every add and placeholder holder shares one add action, and no item data is
                    // passed.
                    listener.onAddClick()
                }

                is AddPersonSuggestionViewHolder -> {
                    listener.onSuggestionClick(viewHolder.person)
                }

                is PersonViewHolder -> {
                    // Person and person-cast holders report the same person click.
                    listener.onPersonClick(viewHolder.person)
                }

                is PersonCastViewHolder -> {
                    listener.onPersonClick(viewHolder.person)
                }

                is HumanHeadViewHolder -> {
                    listener.onHeadClick(viewHolder.head)
                }

                is ProfileHumanHeadViewHolder -> {
                    listener.onHeadClick(viewHolder.head)
                }

                else -> {
                    // Any other HeadViewHolder type falls through unconsumed.
                    return super.onSingleTapConfirmed(e)
                }
            }
            // Returning true marks the tap as consumed by one of the branches above.
            return true
        }
        return super.onSingleTapConfirmed(e)
    }

    override fun onLongPress(e: MotionEvent) {
        if (mLongPressed) return
        // The flag is set before any lookup, so a repeated long-press event for the same touch is
        // ignored.
        mLongPressed = true
        val child = recyclerView.findChildViewUnder(e.x, e.y)
        if (child != null) {
            val viewHolder =
                recyclerView.findViewHolderForAdapterPosition(recyclerView.getChildAdapterPosition(child))
            // The flag is cleared so that the next long press over a head row is still handled.
            if (viewHolder !is HeadViewHolder) {
                mLongPressed = false
                return
            }
            // There is no else branch: a null child and holder types not listed here, including
            // the cast placeholders that do get tap handling, leave the flag set.
            when (viewHolder) {
                is AddHeadViewHolder,
                is AddHeadPlaceholderViewHolder,
                is AddHeadProfilePlaceholderViewHolder,
                is AddHeadProfileViewHolder -> {
                    // Add and placeholder holders have no long-press action, so the flag is
                    // released right away.
                    mLongPressed = false
                    return
                }

                is AddPersonSuggestionViewHolder -> {
                    // Vibrates only if the callback reports that it handled the press. The
                    // branches below vibrate before calling back.
                    if (listener.onSuggestionLongClick(viewHolder.person)) {
                        child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                }

                is PersonViewHolder -> {
                    // The touched child view is passed along with the person so the callback has a
                    // view to work with.
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onPersonLongClick(viewHolder.person, child)
                }

                is PersonCastViewHolder -> {
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onPersonLongClick(viewHolder.person, child)
                }

                is HumanHeadViewHolder -> {
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onHeadLongClick(viewHolder.head, child)
                }

                is ProfileHumanHeadViewHolder -> {
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onHeadLongClick(viewHolder.head, child)
                }

                is SimpleHumanCastingRecyclerHeadViewHolder -> {
                    child.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener.onHeadLongClick(viewHolder.head, child)
                }
            }
        }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("HeadItemTouchListener")
    }

}
