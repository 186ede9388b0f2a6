/*
 * Fills the three text views of the jaw-cut help panel with HTML-formatted help strings. The
 * constructor maps five slots: four come from binding tags, and hide_help_button comes by its id
 * at slot 4. It clears the tags of the root and the three texts, tags the root with this binding
 * and calls invalidateAll. That sets bit 0x1 and requests a rebind, so executeBindings later sees
 * the bit and sets all three texts.
 */
package com.jalsanor.android.messages.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.utilities.BindingAdapters;

public final class WidgetJawCutHelpBindingImpl extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the button is found by id; slots 0–3 (root layout and the three texts) come from
        // their tags.
        sViewsWithIds.put(R.id.hide_help_button, 4);
    }

    public final LinearLayout helpLayout;
    public final Button hideHelpButton;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public long mDirtyFlags;

    public WidgetJawCutHelpBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }

    private WidgetJawCutHelpBindingImpl(View root, Object[] bindings) {
        // Zero observable fields and no binding component, which matches onFieldChange never
        // reporting a change.
        super(0, root, null);
        this.helpLayout = (LinearLayout) bindings[0];
        this.hideHelpButton = (Button) bindings[4];
        this.mDirtyFlags = -1L;
        this.helpLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a bit set while the texts below are
            // updated is not lost; it stays in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only flag, so any invalidation re-sets all three texts, and with it clear no
        // view changes.
        if ((dirtyFlags & 0x1L) != 0) {
            String trianglesHelp = mboundView1.getResources().getString(R.string.jaw_cut_help_triangles);
            // touches BindingAdapters so that the class is initialized
            String tag = BindingAdapters.TAG;
            mboundView1.setText(Html.fromHtml(trianglesHelp));
            // Each string is read through its own view's resources and parsed as HTML before it is
            // shown.
            mboundView2.setText(Html.fromHtml(mboundView2.getResources().getString(R.string.jaw_cut_help_circle)));
            mboundView3.setText(Html.fromHtml(mboundView3.getResources().getString(R.string.jaw_cut_help_square)));
        }
    }
}
