/*
 * Adds two flags saying whether the neighbors on the left and right are GIF items. Id, span and
 * content comparison come unchanged from the parent.
 */
package com.jalsanor.android.messages.features.useractivity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.data.domain.Head;

public final class GifSentActivityItemViewItem extends GifActivityItemViewItem {
	public final boolean hasGifItemOnTheLeft;

	public final boolean hasGifItemOnTheRight;

	public GifSentActivityItemViewItem(
		@NonNull final GifActivityItem activityItem,
		@NonNull final Message message,
		@NonNull final Head head,
		final boolean isFullSpan,
		final boolean hasGifItemOnTheLeft,
		final boolean hasGifItemOnTheRight,
		@ColorInt final int backgroundColor
	) {
		super(activityItem, message, head, isFullSpan, backgroundColor);
		this.hasGifItemOnTheLeft = hasGifItemOnTheLeft;
		this.hasGifItemOnTheRight = hasGifItemOnTheRight;
	}
}
