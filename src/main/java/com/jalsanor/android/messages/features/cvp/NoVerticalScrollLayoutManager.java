/*
 * Lays items out in a line in the given orientation, never reversed, and reports vertical
 * scrolling as unavailable, so only horizontal scrolling can happen.
 */
package com.jalsanor.android.messages.features.cvp;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NoVerticalScrollLayoutManager extends LinearLayoutManager {
        public NoVerticalScrollLayoutManager(Context context, int orientation) {
            // The false argument keeps the first item at the start.
            super(context, orientation, false);
        }

        /**
         * Always refuses vertical scrolling, so the list never scrolls vertically.
         */
        @Override
        public final boolean canScrollVertically() {
            return false;
        }
}
