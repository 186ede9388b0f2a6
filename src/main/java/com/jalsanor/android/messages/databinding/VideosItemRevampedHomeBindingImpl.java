/*
 * Holds the views of a revamped home video card, all supplied by the caller: background, card
 * frame, image, scene view, both title frames and the title text. The constructor forwards them
 * unchanged, with the binding component, to the parent. sViewsWithIds maps nine ids, including
 * debug_tv and timeStamp, which have no constructor argument. mDirtyFlags starts at 0 and no code
 * in this class sets a bit. So hasPendingBindings stays false and executeBindings only clears the
 * flags.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class VideosItemRevampedHomeBindingImpl extends VideosItemRevampedHomeBinding  {

    /**
     * Slot numbers 1–9 follow the order of the puts; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.scene_view, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.debug_tv, 5);
        sViewsWithIds.put(R.id.title_shadow_container, 6);
        sViewsWithIds.put(R.id.title_container, 7);
        sViewsWithIds.put(R.id.title_view, 8);
        sViewsWithIds.put(R.id.timeStamp, 9);
    }

    public VideosItemRevampedHomeBindingImpl(DataBindingComponent bindingComponent, View root, View background,
            RatioFrameLayout cardView, ImageView imageView, VideoSceneView sceneView, FrameLayout titleContainer,
            FrameLayout titleShadowContainer, TextView titleView) {
        super(bindingComponent, root, background, cardView, imageView, sceneView, titleContainer,
                titleShadowContainer, titleView);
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
        // Nothing is observed, so no field change can dirty this binding.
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
