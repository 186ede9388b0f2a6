/*
 * Shows a GIF activity item through the message view holder, with the container's padding cleared.
 * Long press and the main click both pass the bound item's activity item to the matching callback.
 * The 16dp and 8dp dimensions are read once as pixel sizes. item must be assigned before any click
 * arrives.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GifUserActivityViewHolder extends MessageViewHolder {
	public final int sideMarginDefault;

	public final int sideMarginLess;

	/**
	 * Null until binding code assigns it; both click paths dereference it.
	 */
	public GifActivityItemViewItem item;

	@NonNull
	public final Function1<ActivityItem, Unit> onClick;

	@NonNull
	public final Function1<ActivityItem, Unit> onLongClick;

	public GifUserActivityViewHolder(
		final View itemView,
		@NonNull PublishSubject clickSubject,
		@NonNull Function1<ActivityItem, Unit> onClick,
		@NonNull Function1<ActivityItem, Unit> onLongClick
	) {
		super(itemView, Objects.requireNonNull(clickSubject), "");
		this.onClick = Objects.requireNonNull(onClick);
		this.onLongClick = Objects.requireNonNull(onLongClick);

		this.sideMarginDefault = itemView
			.getResources()
			.getDimensionPixelSize(R.dimen.padding_16dp);

		this.sideMarginLess = itemView
			.getResources()
			.getDimensionPixelSize(R.dimen.padding_8dp);

		itemView
			.findViewById(R.id.container)
			.setPadding(0, 0, 0, 0);

		itemView.setOnLongClickListener(
			v -> {
				onLongClick.invoke(item.activityItem);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		);
	}

	@Override
	public final Runnable mainClickBehavior() {
		// item is read when the runnable runs, not when it is created, so it uses whatever item is
		// bound at that moment.
		return () -> onClick.invoke(item.activityItem);
	}
}
