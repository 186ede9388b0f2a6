/*
 * Accepts only drags whose clip is plain text labelled "HeadId". On drop, it parses the clip's
 * first item as a long head id and passes it with the drop coordinates to the listener given at
 * construction. Returning false for the started event opts this view out of the rest of that drag,
 * so only matching drags reach the drop branch.
 */
package com.jalsanor.android.messages.ui.activities.helpers.make.card;

import android.content.ClipData;
import android.content.ClipDescription;
import android.support.annotation.NonNull;
import android.view.DragEvent;
import android.view.View;

import com.jalsanor.android.messages.utilities.Log;

public class DragListener implements View.OnDragListener {
    private static final String TAG = Log.getNormalizedTag(DragListener.class);
    private final OnHeadDroppedListener mListener;
    private String mDraggingHeadId;

    public DragListener(@NonNull OnHeadDroppedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.d(TAG, "onDrag: " + event);
        boolean res = false;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Both the MIME type and the label must match, so a plain-text drag with any other
                // label is refused.
                res = event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                        "HeadId".contentEquals(event.getClipDescription().getLabel());
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_ENDED:
                // Nothing to do
                res = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                res = true;
                break;
            case DragEvent.ACTION_DROP:
                final ClipData data = event.getClipData();
                final ClipData.Item item = data.getItemAt(0);
                // The id text is kept in a field and then parsed with Long.valueOf. Text that is
                // not a decimal number throws NumberFormatException out of onDrag.
                mDraggingHeadId = item.getText().toString();
                Log.d(TAG, "Dropped head " + mDraggingHeadId + " at (" + event.getX() + ", " + event.getY() + ")");
                mListener.onHeadDropped(Long.valueOf(mDraggingHeadId), event.getX(), event.getY());
                res = true;
                break;
        }
        // Actions not listed in the switch, such as exit, return false.
        return res;
    }

    public interface OnHeadDroppedListener {
        void onHeadDropped(long headId, float x, float y);
    }
}
