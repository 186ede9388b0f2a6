/*
 * Forwards heads or persons dropped onto a view to an OnHeadDroppedListener. onDrag accepts a drag
 * only when its clip is plain text labelled "Head" or "Person". On drop it reads a head id and a
 * revision from the clip and moves the drop position up by mTopOffset. It then opens the
 * multiple-heads bottom sheet for a person, or drops the head directly.
 */
package com.jalsanor.android.messages.features.cvp.card.cast.drag

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View
import com.jalsanor.android.messages.features.cvp.card.cast.OnHeadDroppedListener
import com.jalsanor.android.messages.utilities.JJLog

class DragListener(val mListener: OnHeadDroppedListener, val mTopOffset: Float) : View.OnDragListener {

    companion object {
        private val TAG = JJLog.getNormalizedTag("DragListener")
    }

    override fun onDrag(v: View, event: DragEvent): Boolean {
        event.let {
            when (it.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Returning false on the start event means this view takes no part in that
                    // drag, so it also gets no drop for it.
                    return it.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) and
                        ("Head".contentEquals(it.clipDescription.label) ||
                            "Person".contentEquals(it.clipDescription.label))
                }

                DragEvent.ACTION_DROP -> {
                    // Item 0 must carry the head id and item 1 the revision, both as text. Text
                    // that does not parse as Long or Int throws here.
                    val headId = it.clipData.getItemAt(0)
                    val revision = it.clipData.getItemAt(1)
                    val headIdValue = headId.text.toString().toLong()
                    val revisionValue = revision.text.toString().toInt()
                    if (it.clipDescription.label == "Person") {
                        mListener.openMultipleHeadsBottomSheet(it.x, it.y - mTopOffset, revisionValue, headIdValue)
                    } else {
                        mListener.dropHead(headIdValue, revisionValue, it.x, it.y - mTopOffset, null)
                    }
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                }

                DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DRAG_LOCATION -> {

                }

                // Other events, such as leaving the view, are not handled
                else -> return false
            }
        }
        return true
    }
}
