/*
 * Binds a ShareMessageActivity to the views of its message editor: the toolbar, scene and
 * placeholder views, text editing and scrolling containers, a gesture view, a text color picker
 * and a debug label. Five buttons get debouncing click listeners: one changes the cast, and four
 * color swatches call onWhiteClick, onBlackClick, onYellowClick and onPinkClick. Each button is
 * kept in its own field so unbind can detach its listener after nulling the thirteen view fields.
 * The binding is single-use: after unbind the target is null, and a second call throws.
 */
package com.jalsanor.android.messages.features.cvp.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public class ShareMessageActivity_ViewBinding implements Unbinder {
    public ShareMessageActivity target;

    /**
     * Each of these five fields keeps one clickable view from the constructor; unbind clears that
     * view's listener and then sets the field to null.
     */
    public View view7f0a00c4;
    public View view7f0a0245;
    public View view7f0a0243;
    public View view7f0a0246;
    public View view7f0a0244;

    public ShareMessageActivity_ViewBinding(final ShareMessageActivity target, View source) {
        this.target = target;

        // This local view is reused for each clickable lookup; each result is copied into its own
        // field before the next lookup replaces it.
        View view;
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mSceneView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mSceneView'", VideoSceneView.class);
        target.mPlaceholderImageView = Utils.findRequiredViewAsType(source, R.id.placeholder_image_view, "field 'mPlaceholderImageView'", ImageView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'mTextContainer'", ViewGroup.class);
        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mScrollContainer = Utils.findRequiredView(source, R.id.scroll_container, "field 'mScrollContainer'");
        target.mGestureDetectorView = Utils.findRequiredViewAsType(source, R.id.gesture_detector_view, "field 'mGestureDetectorView'", TransformationByGestureView.class);
        // The color picker is held only as a plain View; the swatch buttons below are looked up
        // separately by their own ids.
        target.mTextColorPicker = Utils.findRequiredView(source, R.id.make_message_text_color_picker, "field 'mTextColorPicker'");
        target.debugTV = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'debugTV'", TextView.class);
        // If any required lookup fails, Butter Knife throws from the constructor; fields assigned
        // before that point keep their values, and later ones stay unset.
        view = Utils.findRequiredView(source, R.id.change_cast_button, "method 'onChangeCastClick'");
        view7f0a00c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCastClick();
            }
        });
        // Each swatch follows the same pattern as the change-cast button: look it up, store it in
        // a field, and attach a debouncing listener that calls one handler.
        view = Utils.findRequiredView(source, R.id.pick_white, "method 'onWhiteClick'");
        view7f0a0245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhiteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_black, "method 'onBlackClick'");
        view7f0a0243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_yellow, "method 'onYellowClick'");
        view7f0a0246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYellowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_pink, "method 'onPinkClick'");
        view7f0a0244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPinkClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShareMessageActivity target = this.target;
        // This check guards against unbinding twice; target is cleared before the fields so the
        // check catches the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoordinatorLayout = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mSceneView = null;
        target.mPlaceholderImageView = null;
        target.mEditText = null;
        target.mScrollView = null;
        target.mTextContainer = null;
        target.mMessageContainer = null;
        target.mScrollContainer = null;
        target.mGestureDetectorView = null;
        target.mTextColorPicker = null;
        target.debugTV = null;

        // Listeners are removed because each one captures target. The order of these pairs does
        // not matter, but each setOnClickListener call must come before its field is nulled.
        view7f0a00c4.setOnClickListener(null);
        view7f0a00c4 = null;
        view7f0a0245.setOnClickListener(null);
        view7f0a0245 = null;
        view7f0a0243.setOnClickListener(null);
        view7f0a0243 = null;
        view7f0a0246.setOnClickListener(null);
        view7f0a0246 = null;
        view7f0a0244.setOnClickListener(null);
        view7f0a0244 = null;
    }
}
