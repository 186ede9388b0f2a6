/*
 * Holds a section header's title and clear button, looked up once so binding code can reach them
 * directly.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;

	@SuppressWarnings("ConstantConditions")
	public final TextView clearButton;

	public SectionHeaderViewHolder(final View itemView) {
		super(itemView);
		this.titleView = itemView.findViewById(R.id.titleView);
		// findViewById returns null when the layout lacks the id; nothing here checks for that.
		this.clearButton = itemView.findViewById(R.id.clearButton);
	}

}
