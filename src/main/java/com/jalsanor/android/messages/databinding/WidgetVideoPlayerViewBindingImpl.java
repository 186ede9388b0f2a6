/*
 * Binding for the video player layout: the public constructor gathers views from every root into a
 * seven-slot array through mapViews, hands them to the parent binding by slot index, then tags
 * each root with this binding. The dirty flags start fully set, the constructor sets them to one
 * bit before requestRebind, and executeBindings only clears them, so hasPendingBindings turns
 * false after one pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class WidgetVideoPlayerViewBindingImpl extends WidgetVideoPlayerViewBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value is the slot in the bindings array: join_button fills bindings[5] and
        // replay_video_button bindings[6], matching the Button casts in the superclass call.
        sViewsWithIds.put(R.id.join_button, 5);
        sViewsWithIds.put(R.id.replay_video_button, 6);
    }

    public WidgetVideoPlayerViewBindingImpl(View[] roots) {
        this(roots, mapViews(roots));
    }

    private WidgetVideoPlayerViewBindingImpl(View[] roots, Object[] bindings) {
        super(null, roots[0], (View) bindings[1], (LinearLayout) bindings[4], (Button) bindings[5], (ImageView) bindings[2],
                (PlaybackControlsView) bindings[3], (Button) bindings[6], (VideoSceneView) bindings[0]);
        this.background.setTag(null);
        this.blockerView.setTag(null);
        this.placeholderImageView.setTag(null);
        this.playbackControls.setTag(null);
        this.textureView.setTag(null);
        int i = roots.length;
        while (--i >= 0) {
            // Tags every root, from last to first, with this binding under the library's
            // dataBinding id.
            roots[i].setTag(androidx.databinding.library.R.id.dataBinding, this);
        }
        synchronized(this) {
                // One dirty bit is enough for requestRebind to schedule a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Collects the bound views of all roots into slots indexed as in sViewsWithIds
    private static Object[] mapViews(View[] roots) {
        Object[] bindings = new Object[7];
        for (int i = 0; i < roots.length; i++) {
            ViewDataBinding.mapBindings(roots[i], bindings, null, sViewsWithIds, true);
        }
        return bindings;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
