/*
 * Immutable list row for a video card that holds the card, a single-head actors value and a
 * background color. Its id comes from the card, and it reports no overridden behavior. Equality,
 * hashing and the content check all compare these three values.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewitems;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

public final class VideoViewItem
  implements BaseCardViewItem
{
  public final BaseContentViewItem.Actors.SingleHead actors;
  public final int backgroundColor;
  public final Card item;

  public VideoViewItem(Card item, BaseContentViewItem.Actors.SingleHead actors, int backgroundColor) {
    this.item = item;
    this.actors = actors;
    this.backgroundColor = backgroundColor;
  }



  /**
   * Content comparison delegates to equals, so a row counts as unchanged only when the card, the
   * actors and the color all match.
   */
  public final boolean areContentTheSame(JalsaNorViewItem jalsaNorViewItem) {
    return equals(jalsaNorViewItem);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VideoViewItem)) return false;
    VideoViewItem videoViewItem = (VideoViewItem) other;
    if ((this.item.equals(videoViewItem.item) && this.actors.equals(videoViewItem.actors)) && this.backgroundColor == videoViewItem.backgroundColor) {
      return true;
    } else {
      return false;
    }

  }

  public final BaseContentViewItem.Actors.SingleHead getActors() {
    return this.actors;
  }

  public final int getBackgroundColor() {
    return this.backgroundColor;
  }

  public final String getId() {
    return this.item.getId();
  }

  public final Card getItem() {
    return this.item;
  }

  public final OverriddenBehavior getOverriddenBehavior() {
    return null;
  }

  public final int hashCode() {
    // Folds in the card hash, then the head's hash, then the color, multiplying by 31 at each
    // step; card 1, head 2, color 3 gives ((1*31+2)*31+3)*31 = 31806.
    return (Integer.hashCode(this.backgroundColor) + (this.actors.getHead().hashCode() + (this.item.hashCode() * 31)) * 31) * 31;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("VideoViewItem(item=");
    sb.append(this.item);
    sb.append(", actors=");
    sb.append(this.actors);
    sb.append(", backgroundColor=");
    sb.append(this.backgroundColor);
    // The overridden behavior is printed as a literal null, matching getOverriddenBehavior.
    sb.append(", overriddenBehavior=null)");
    return sb.toString();
  }
}
