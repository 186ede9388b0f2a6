/*
 * Binds a grid clip item: a RatioFrameLayout root holding a video scene view, background, image
 * view, debug text and watermark image. The public constructor maps the tree into six slots. The
 * private constructor casts them and gives the background, root and video scene view to the base
 * class, then clears the root tag, registers on the root and invalidates. A single lock-guarded
 * flag word then records whether a rebind is pending.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class GridItemClipBindingImpl extends GridItemClipBinding {

    /**
     * Uses the same ids and slots as the card item: scene_view at 1 through watermark_note_view at
     * 5, with the root at 0.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.scene_view, 1);
            sparseIntArray.put(R.id.background, 2);
            sparseIntArray.put(R.id.image_view, 3);
            sparseIntArray.put(R.id.debug_tv, 4);
            sparseIntArray.put(R.id.watermark_note_view, 5);
        sViewsWithIds = sparseIntArray;
    }

    public long mDirtyFlags;

    public GridItemClipBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    private GridItemClipBindingImpl(View root, Object[] bindings) {
        // Slot 1 must hold a VideoSceneView here; any other scene view type makes the cast throw.
        super(null, root, (View) bindings[2], (RatioFrameLayout) bindings[0],
            (VideoSceneView) bindings[1]);
        final View background = (View) bindings[2];
        final RatioFrameLayout imageItemView = (RatioFrameLayout) bindings[0];
        final TextView debugTv = (TextView) bindings[4];
        final ImageView imageView = (ImageView) bindings[3];
        final VideoSceneView sceneView = (VideoSceneView) bindings[1];
        final ImageView watermarkNoteView = (ImageView) bindings[5];

        // initialize
        mDirtyFlags = 0xffffffffffffffffL;
        imageItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Sets the flags to 1 under the lock, so hasPendingBindings returns true until
        // executeBindings runs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
