/*
 * Holds references to the ten views of the head-positioning layout: top and bottom overlays, a
 * scrim, a constraint layout, the head image, mask, overlay and ruler images, and two labels.
 * Instances come either from bind, which wraps a view that is already inflated, or from the
 * inflate overloads, which create the layout and bind it in one step. Each shorter overload fills
 * in the default binding component. All paths end in the base class's bind or inflateInternal with
 * this layout's resource id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public abstract class FragmentPositionHeadBinding extends ViewDataBinding {

    public final View bottomOverlayView;
    public final ConstraintLayout constraintLayout;
    public final ImageView headImageView;
    public final TextView helperTextView;
    public final TextView isThisFamily;
    public final RatioImageView maskImageView;
    public final RatioImageView overlayImageView;
    public final RatioImageView rulerImageView;
    public final View scrimView;
    public final View topOverlayView;

    public static final int classInitFlag = 0 ;


    public FragmentPositionHeadBinding(DataBindingComponent _bindingComponent, View _root,
            View bottomOverlayView, ConstraintLayout constraintLayout, ImageView headImageView,
            TextView helperTextView, TextView isThisFamily, RatioImageView maskImageView,
            RatioImageView overlayImageView, RatioImageView rulerImageView, View scrimView,
            View topOverlayView) {
        // A local field count of zero means the base binding tracks no observable fields for this
        // layout.
        super(_bindingComponent, _root, 0);
        this.bottomOverlayView = bottomOverlayView;
        this.constraintLayout = constraintLayout;
        this.headImageView = headImageView;
        this.helperTextView = helperTextView;
        this.isThisFamily = isThisFamily;
        this.maskImageView = maskImageView;
        this.overlayImageView = overlayImageView;
        this.rulerImageView = rulerImageView;
        this.scrimView = scrimView;
        this.topOverlayView = topOverlayView;
    }

    public static FragmentPositionHeadBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPositionHeadBinding bind(android.view.View view, Object component) {
        return (FragmentPositionHeadBinding) bind(component, view, com.jalsanor.android.messages.R.layout.fragment_position_head);
    }

    public static FragmentPositionHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the inflater has no parent from which to
     * build layout parameters for the root. The caller must add the returned root to a container
     * itself.
     */
    public static FragmentPositionHeadBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_position_head, null, false, component);
    }

    /**
     * Parent-aware form: root supplies layout parameters, and attachToRoot decides whether the
     * inflater also adds the view to it. The default component is always used here.
     */
    public static FragmentPositionHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_position_head, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
