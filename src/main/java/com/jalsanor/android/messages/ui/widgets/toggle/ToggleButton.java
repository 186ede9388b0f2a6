/*
 * Image button that flips its checked state on each click and shows the selected or normal
 * drawable of its StateSelector to match.
 */
package com.jalsanor.android.messages.ui.widgets.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Two-state button: a click flips it, and it shows the normal or the selected drawable of its
 * StateSelector.
 */
public class ToggleButton extends AppCompatImageView implements Checkable {
	private StateSelector stateSelector;
	private boolean checked;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The click listener is set here, so a later setOnClickListener call replaces the flip.
		setOnClickListener(v -> toggle());
	}

	public void setStateSelector(StateSelector stateSelector) {
		this.stateSelector = stateSelector;
		refreshDrawable();
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same state again leaves the drawable untouched.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawable();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void refreshDrawable() {
		// Before a selector is set, state changes keep the current image; setStateSelector then
		// draws the right one.
		if (stateSelector != null) {
			setImageDrawable(checked ? stateSelector.selected : stateSelector.normal);
		}
	}
}
