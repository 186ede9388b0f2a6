/*
 * Adapts a GIF activity item for the user-activity list by building a MessageViewItem once. That
 * item holds the message, the single head as actors, and the background color, for
 * message-rendering code. Span is reported from the constructor flag. Identity and content
 * comparison use only the activity item's date and id.
 */
package com.jalsanor.android.messages.features.useractivity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem;

import java.util.Objects;

public class GifActivityItemViewItem extends ActivityItemViewItem {

  @NonNull
  public final GifActivityItem activityItem;

  @NonNull
  public final MessageViewItem messageViewModel;

  public final boolean isFullSpan;

  public GifActivityItemViewItem(
    @NonNull final GifActivityItem activityItem,
    @NonNull final Message message,
    @NonNull final Head head,
    final boolean isFullSpan,
    final @ColorInt int backgroundColor
  ) {
    this.activityItem = Objects.requireNonNull(activityItem);
    this.isFullSpan = isFullSpan;
    // Only activityItem and message are null-checked; head is wrapped in SingleHead unchecked, and
    // the last argument is passed as null.
    this.messageViewModel =
      new MessageViewItem(
        Objects.requireNonNull(message),
        new BaseContentViewItem.Actors.SingleHead(head),
        backgroundColor,
        null
      );
  }

  @Override
  public final boolean isFullSpan() {
    return isFullSpan;
  }

  @NonNull
  @Override
  public final String getId() {
    return activityItem.getDate() + "-" + activityItem.getId();
  }

  @Override
  public final boolean areContentTheSame(@NonNull final JalsaNorViewItem jalsaNorViewItem) {
    // A GifSentActivityItemViewItem also matches this instanceof check. A plain and a sent item
    // with the same id therefore compare as the same content.
    return getId().equals((jalsaNorViewItem instanceof GifActivityItemViewItem item) ? item.getId() : null);
  }
}
