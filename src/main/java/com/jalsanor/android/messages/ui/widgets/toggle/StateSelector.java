/*
 * Immutable pair of BitmapDrawables, one for the normal state and one for the selected state,
 * compared by value so equal pairs work as map keys and in sets.
 */
package com.jalsanor.android.messages.ui.widgets.toggle;

import android.graphics.drawable.BitmapDrawable;

public final class StateSelector {
	public final BitmapDrawable normal;
	public final BitmapDrawable selected;

	public StateSelector(BitmapDrawable normal, BitmapDrawable selected) {
		this.normal = normal;
		this.selected = selected;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof StateSelector)) {
			return false;
		}
		StateSelector o = (StateSelector) other;
		// Equality delegates to BitmapDrawable.equals on both fields.
		return ((this.normal.equals(o.normal)) && (this.selected.equals(o.selected)));
	}

	@Override
	public final int hashCode() {
		// Computes 31 × normal.hashCode() + selected.hashCode(), which is consistent with equals.
		int result = this.normal.hashCode() * 31;
		result = this.selected.hashCode() + result;
		return result;
	}

	@Override
	public final String toString() {
		return "StateSelector(normal=" + this.normal + ", selected=" + this.selected + ")";
	}
}
