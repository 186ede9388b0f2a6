/*
 * Adapts a card activity item for the user-activity list. Card-rendering code receives the card,
 * the actors by role, the span flag and the background color. It gets no overridden behavior.
 * Identity and content comparison rest only on the activity item's date and id.
 */
package com.jalsanor.android.messages.features.useractivity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseCardViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.OverriddenBehavior;

import java.util.Objects;

public final class CardActivityItemViewItem extends ActivityItemViewItem implements BaseCardViewItem {

  @NonNull
  public final CardActivityItem activityItem;

  @NonNull
  public final Card item;

  @NonNull
  public final BaseContentViewItem.Actors.HeadsByRole actors;

  public final boolean isFullSpan;

  @ColorInt
  public final int backgroundColor;

  public CardActivityItemViewItem(
    @NonNull final CardActivityItem activityItem,
    @NonNull final BaseContentViewItem.Actors.HeadsByRole actors,
    final boolean isFullSpan,
    @ColorInt final int backgroundColor
  ) {
    // Only activityItem is null-checked. The card is read from it once here and kept in item.
    this.activityItem = Objects.requireNonNull(activityItem);
    this.actors = actors;
    this.isFullSpan = isFullSpan;
    this.backgroundColor = backgroundColor;
    this.item = activityItem.getCard();
  }

  @NonNull
  @Override
  public final Card getItem() {
    return item;
  }

  @NonNull
  @Override
  public final BaseContentViewItem.Actors getActors() {
    return actors;
  }

  @Nullable
  @Override
  public final OverriddenBehavior getOverriddenBehavior() {
    // Always null; this item never supplies an overridden behavior.
    return null;
  }

  @Override
  public final boolean isFullSpan() {
    return isFullSpan;
  }

  @NonNull
  @Override
  public final String getId() {
    // Joins date and id with a dash. For example, a date that prints as D and id 7 give "D-7".
    return activityItem.getDate() + "-" + activityItem.getId();
  }

  @Override
  public final boolean areContentTheSame(@NonNull final JalsaNorViewItem jalsaNorViewItem) {
    // Compares ids only, so two items with the same date and id count as unchanged even if color,
    // span or actors differ. Any other type yields null, and equals(null) is false.
    return getId().equals((jalsaNorViewItem instanceof CardActivityItemViewItem item) ? item.getId() : null);
  }

  @Override
  public final int getBackgroundColor() {
    return backgroundColor;
  }
}
