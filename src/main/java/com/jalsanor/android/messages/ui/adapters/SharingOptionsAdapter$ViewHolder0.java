/*
 * Holder for a row with no options; its layout has no buttons, so binding leaves the view as
 * inflated.
 */
package com.jalsanor.android.messages.ui.adapters;

import android.view.View;

import java.util.List;

public final class SharingOptionsAdapter$ViewHolder0 extends SharingOptionsAdapter$ViewHolder {

        public SharingOptionsAdapter$ViewHolder0(final View itemView) {
            super(itemView);
        }

        // no views in this type
        public void bind(final List list) {

        }
    }
