/*
 * Binds the splash layout, which has no includes. mapBindings fills a thirteen-slot array from the
 * id table, and the constructor keeps the white background view and the codec scene view. There
 * are no observed fields and no child bindings. The dirty mask is set in the constructor and
 * cleared by executeBindings, which does nothing more.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.TestCodecVideoSceneView;

public final class ActivitySplashBindingImpl extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;
    static {
        // Ids take slots 1 to 12. Slot 0 is the root ConstraintLayout, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_white, 1);
        sViewsWithIds.put(R.id.backgroundImageView, 2);
        sViewsWithIds.put(R.id.photo_container, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(R.id.titleTextView, 6);
        sViewsWithIds.put(R.id.launchButtonsContainer, 7);
        sViewsWithIds.put(R.id.googlePlusButton, 8);
        sViewsWithIds.put(R.id.facebookButton, 9);
        sViewsWithIds.put(R.id.emailButton, 10);
        sViewsWithIds.put(R.id.signInButton, 11);
        sViewsWithIds.put(R.id.testCodecSceneView, 12);
    }
    // views
    @NonNull
    public final View backgroundWhite;
    @NonNull
    public final TestCodecVideoSceneView testCodecSceneView;
    public ActivitySplashBindingImpl(@NonNull View root) {
        // 13 is the highest slot, 12, plus one for the root at slot 0.
        this(root, mapBindings(root, 13, null, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(View root, Object[] bindings) {
        super(0, root, null);
        this.backgroundWhite = (View) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.testCodecSceneView = (TestCodecVideoSceneView) bindings[12];
        setRootTag(root);
        synchronized(this) {
                // 0x1 is the only bit this binding sets. It keeps hasPendingBindings true until
                // the first executeBindings.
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
        // No observables are tracked, so every change report returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
