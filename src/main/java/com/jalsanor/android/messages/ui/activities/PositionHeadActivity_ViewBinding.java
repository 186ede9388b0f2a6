/*
 * Binds the activity's views by id into its fields and connects click and checked-change events to
 * its handler methods. The constructor finds each view, stores it on the target and keeps the
 * views that have listeners. unbind nulls the fields, removes those listeners and drops the
 * target, and it may run only once.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class PositionHeadActivity_ViewBinding<T extends PositionHeadActivity> implements Unbinder {
	/**
	 * Null once unbind has run; a second unbind uses this to detect repeat calls.
	 */
	protected T target;

	private View instructionOverlayView;
	private View showRulerCheckboxView;
	private View applyButtonView;

	@UiThread
	public PositionHeadActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with this description when the layout lacks the id.
		view = Utils.findRequiredView(source, R.id.instruction_overlay, "field 'mInstructionOverlay' and method 'instructionOverlayClick'");
		target.mInstructionOverlay = view;
		instructionOverlayView = view;
		// DebouncingOnClickListener drops rapid repeat clicks before calling the handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.instructionOverlayClick();
			}
		});
		target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
		target.mMaskImageView = Utils.findRequiredViewAsType(source, R.id.mask_image_view, "field 'mMaskImageView'", ImageView.class);
		target.mOverlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_image_view, "field 'mOverlayImageView'", ImageView.class);
		target.mRulerImageView = Utils.findRequiredViewAsType(source, R.id.ruler_image_view, "field 'mRulerImageView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.chk_show_ruler, "field 'mShowRulerCheckbox' and method 'toggleRulerView'");
		target.mShowRulerCheckbox = Utils.castView(view, R.id.chk_show_ruler, "field 'mShowRulerCheckbox'", CompoundButton.class);
		showRulerCheckboxView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.toggleRulerView();
			}
		});
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'cropImage'");
		target.mApplyButton = view;
		applyButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cropImage();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind a second time throws.
		if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

		target.mInstructionOverlay = null;
		target.mImageView = null;
		target.mMaskImageView = null;
		target.mOverlayImageView = null;
		target.mRulerImageView = null;
		target.mShowRulerCheckbox = null;
		target.mToolbar = null;
		target.mApplyButton = null;

		// Listeners are removed so the views no longer call into the activity.
		instructionOverlayView.setOnClickListener(null);
		instructionOverlayView = null;
		((CompoundButton) showRulerCheckboxView).setOnCheckedChangeListener(null);
		showRulerCheckboxView = null;
		applyButtonView.setOnClickListener(null);
		applyButtonView = null;

		this.target = null;
	}
}
