/*
 * Binds a grid item made of a video scene view, a background view, an image view and a debug text
 * view inside a root ConstraintLayout. The public constructor maps the inflated tree into five
 * slots. The private constructor casts them for the base class, clears the root's tag, registers
 * the binding on the root and requests a rebind. Pending work is held in a single lock-guarded
 * flag word that executeBindings resets.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class GifItemRevampedHomeBindingImpl extends GifItemRevampedHomeBinding {

    /**
     * scene_view is slot 1 and debug_tv is slot 4, so with the root at slot 0 mapBindings needs
     * five slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.scene_view, 1);
            sparseIntArray.put(R.id.background, 2);
            sparseIntArray.put(R.id.image_view, 3);
            sparseIntArray.put(R.id.debug_tv, 4);
        sViewsWithIds = sparseIntArray;
    }

    public long mDirtyFlags;

    public GifItemRevampedHomeBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }

    private GifItemRevampedHomeBindingImpl(View root, Object[] bindings) {
        // bindings[2] is the background View and bindings[0] is the root; a type mismatch at any
        // cast fails construction.
        super(null, root, 0, (View) bindings[2], (TextView) bindings[4], (ConstraintLayout) bindings[0],
            (ImageView) bindings[3], (VideoSceneView) bindings[1]);
        final View background = (View) bindings[2];
        final TextView debugTv = (TextView) bindings[4];
        final ConstraintLayout imageItemView = (ConstraintLayout) bindings[0];
        final ImageView imageView = (ImageView) bindings[3];
        final VideoSceneView sceneView = (VideoSceneView) bindings[1];

        // initialize
        mDirtyFlags = 0xffffffffffffffffL;
        imageItemView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value written above with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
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
