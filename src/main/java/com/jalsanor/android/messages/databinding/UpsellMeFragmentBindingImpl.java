/*
 * Binds the upsell fragment layout. The constructor maps the tree into seven slots and gives the
 * parent only three of them: the close image (slot 2), the create button (slot 6) and the video
 * scene view (slot 3). The title, me-myself and description texts are mapped but no field keeps
 * them. mDirtyFlags is set to 0x1 on construction, and executeBindings clears it without updating
 * any view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class UpsellMeFragmentBindingImpl extends UpsellMeFragmentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upsell_title_text, 1);
        sViewsWithIds.put(R.id.upsell_close_btn, 2);
        sViewsWithIds.put(R.id.upsell_me_scene, 3);
        sViewsWithIds.put(R.id.upsell_me_myself_i_text, 4);
        sViewsWithIds.put(R.id.upsell_me_description_text, 5);
        sViewsWithIds.put(R.id.upsell_create_me_btn, 6);
    }

    public UpsellMeFragmentBindingImpl(View root) {
        // Seven slots: the root plus the six ids put at 1–6 above.
        this(root, ViewDataBinding.mapBindings(root, 7, null, sViewsWithIds));
    }
    private UpsellMeFragmentBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (ImageView) bindings[2]
            , (Button) bindings[6]
            , (VideoSceneView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its own mapping tag was cleared, so the binding
        // can be found again from the root view.
        setRootTag(root);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
