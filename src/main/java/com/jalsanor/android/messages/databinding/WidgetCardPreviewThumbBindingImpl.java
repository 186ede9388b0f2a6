/*
 * Binds a card preview thumb layout that has several root views. mapRoots fills one four-slot
 * array by scanning each root's tree, and with no id table it finds views by their tags alone. The
 * private constructor passes four of those views to the parent, with roots[0] as the root. Every
 * root is tagged with this binding, and mDirtyFlags is set to 0x1 before requestRebind;
 * executeBindings later clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public final class WidgetCardPreviewThumbBindingImpl extends WidgetCardPreviewThumbBinding  {


    public WidgetCardPreviewThumbBindingImpl(View[] roots) {
        this(roots, mapRoots(roots));
    }

    // the layout has several root views, so the bindings are collected from each of them
    private static Object[] mapRoots(View[] roots) {
        // Four slots, indices 0–3, one for each tagged view the scans can fill.
        Object[] bindings = new Object[4];
        for (int i = 0; i < roots.length; i++) {
            ViewDataBinding.mapBindings(roots[i], bindings, null, null, true);
        }
        return bindings;
    }

    private WidgetCardPreviewThumbBindingImpl(View[] roots, Object[] bindings) {
        // roots must hold at least one view, because roots[0] becomes the binding root; the loop
        // in mapRoots accepts an empty array, but this line does not.
        super(null, roots[0], 0, (View) bindings[1], (TextView) bindings[3], (ImageView) bindings[2],
            (ThumbnailSceneView) bindings[0]);
        this.mDirtyFlags = -1L;
        this.background.setTag(null);
        this.debugTv.setTag(null);
        this.pulsingView.setTag(null);
        this.sceneView.setTag(null);
        for (View root : roots) {
            // Setting this binding on every root lets it be looked up from any of them, not only
            // the first.
            root.setTag(R.id.dataBinding, this);
        }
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
    public long mDirtyFlags;
}
